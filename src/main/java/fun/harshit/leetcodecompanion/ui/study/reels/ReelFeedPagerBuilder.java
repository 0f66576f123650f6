/*
 * Stores four integer hints, a b0.q_2 style, a list of feed items and a page range, then forwards
 * them with the received composer and change flags to either a step segment builder or a step dot
 * builder.
 */
package fun.harshit.leetcodecompanion.ui.study.reels;

import java.util.List;

import I3.Function2;

import P.Composer;

public final class ReelFeedPagerBuilder implements Function2 {
    public final int kind;
    public final int widthHint;
    public final int heightHint;
    public final int paddingHint;
    public final int marginHint;
    public final b0.q_2 styleSpec;
    public final List feedItems;
    public final int pageStart;
    public final int pageEnd;

    /**
     * The eight layout values come first and kind comes last; all fields are final, so the branch
     * chosen for an instance never changes.
     */
    public ReelFeedPagerBuilder(int widthHint, int heightHint, int paddingHint, int marginHint, b0.q_2 styleSpec, List feedItems, int pageStart, int pageEnd, int kind) {
        this.kind = kind;
        this.widthHint = widthHint;
        this.heightHint = heightHint;
        this.paddingHint = paddingHint;
        this.marginHint = marginHint;
        this.styleSpec = styleSpec;
        this.feedItems = feedItems;
        this.pageStart = pageStart;
        this.pageEnd = pageEnd;
    }

    @Override
    public final Object invoke(Object value, Object value1) {
        // Kind 0 builds segments and any other kind builds dots; both receive the same ten
        // arguments in the same order.
        switch (kind) {
            case 0:
                Composer composer = (Composer) value;
                int changed = (Integer) value1;
                int pageStart = this.pageStart;
                int pageEnd = this.pageEnd;
                return ReelsFeedKt.reelStepSegments(widthHint, heightHint, paddingHint, marginHint, styleSpec, feedItems, pageStart, pageEnd, composer, changed);
            default:
                composer = (Composer) value;
                changed = (Integer) value1;
                pageStart = this.pageStart;
                pageEnd = this.pageEnd;
                return ReelsFeedKt.reelStepDots(widthHint, heightHint, paddingHint, marginHint, styleSpec, feedItems, pageStart, pageEnd, composer, changed);
        }
    }
}

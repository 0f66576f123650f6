/*
 * Renders either a reel status view or a review decision bar from stored values when invoked with
 * a composer and change flags. Each constructor fixes kind, so payload's type always matches the
 * cast in invoke: a ReelError for kind 0 and a PreviewUi for kind 1.
 */
package fun.harshit.leetcodecompanion.ui.study.reels;

import fun.harshit.leetcodecompanion.study.reels.ReelError;

import I3.Function2;

import P.Composer;

public final class ReelReviewBuilder implements Function2 {
    public final int kind;
    public final Object payload;
    public final boolean enabled;
    public final ReelActions actions;
    public final b0.q_2 style;
    public final boolean expanded;
    public final int index;
    public final int count;

    public ReelReviewBuilder(ReelError payload, boolean enabled, ReelActions actions, b0.q_2 style, boolean expanded, int index, int count) {
        kind = 0;
        this.payload = payload;
        this.enabled = enabled;
        this.actions = actions;
        this.style = style;
        this.expanded = expanded;
        this.index = index;
        this.count = count;
    }

    /**
     * This constructor takes enabled after style, while the ReelError one takes it before actions;
     * both fill the same fields, and invoke passes them in the order each helper expects.
     */
    public ReelReviewBuilder(PreviewUi payload, ReelActions actions, b0.q_2 style, boolean enabled, boolean expanded, int index, int count) {
        kind = 1;
        this.payload = payload;
        this.actions = actions;
        this.style = style;
        this.enabled = enabled;
        this.expanded = expanded;
        this.index = index;
        this.count = count;
    }

    @Override
    public final Object invoke(Object value, Object value1) {
        switch (kind) {
            case 0:
                Composer composer = (Composer) value;
                int changed = (Integer) value1;
                int index = this.index;
                int count = this.count;
                return ReelsFeedKt.reelsStatusView((ReelError) payload, enabled, actions, style, expanded, index, count, composer, changed);
            default:
                composer = (Composer) value;
                changed = (Integer) value1;
                index = this.index;
                count = this.count;
                // Only kinds 0 and 1 are ever set, so this default branch serves exactly the
                // PreviewUi constructor.
                return ReelsReviewKt.updateReviewDecisionBar((PreviewUi) payload, actions, style, enabled, expanded, index, count, composer, changed);
        }
    }
}

/*
 * Calls one of nine argument-free helpers, chosen only by kind, and returns its result; it
 * captures no other state.
 */
package fun.harshit.leetcodecompanion.ui.study.reels;

import I3.Function0;

public final class ReelFeedAction implements Function0 {
    public final int kind;

    public ReelFeedAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 3 call feed helpers and kinds 4 to 7 call home state factories; kind 8 and
        // every out-of-range value call emptyOpenAction.
        switch (kind) {
            case 0:
                return ReelsFeedKt.videoPagerPlaceholder();
            case 1:
                return ReelsFeedKt.rememberFeedState();
            case 2:
                return ReelsFeedKt.reelsFeedContent();
            case 3:
                return ReelsFeedKt.rememberPagerState();
            case 4:
                return ReelsHomeKt.createFalseStateA();
            case 5:
                return ReelsHomeKt.createFalseState();
            case 6:
                return ReelsHomeKt.createFalseStateB();
            case 7:
                return ReelsHomeKt.createNullableState();
            default:
                return ReelsHomeKt.emptyOpenAction();
        }
    }
}

/*
 * Defers one of three calls that take only the stored boolean: kind 0 calls reelsFeedContent2,
 * kind 1 calls createBooleanState and every other kind calls createFlagState.
 */
package fun.harshit.leetcodecompanion.ui.study.reels;

import I3.Function0;

public final class ReelFlagAction implements Function0 {
    public final int kind;
    public final boolean flag;

    public ReelFlagAction(boolean flag, int kind) {
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ReelsFeedKt.reelsFeedContent2(flag);
            case 1:
                return ReelsReviewKt.createBooleanState(flag);
            default:
                return ReelsReviewKt.createFlagState(flag);
        }
    }
}

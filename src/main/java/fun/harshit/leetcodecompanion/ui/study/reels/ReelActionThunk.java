/*
 * Binds a ReelActions instance so one of seven helpers can run later as a no-argument call, with
 * kind choosing which; the helper's return value is passed back unchanged.
 */
package fun.harshit.leetcodecompanion.ui.study.reels;

import I3.Function0;

public final class ReelActionThunk implements Function0 {
    public final int kind;
    public final ReelActions actions;

    public ReelActionThunk(ReelActions actions, int kind) {
        this.kind = kind;
        this.actions = actions;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 2 route to the retrieval panel helpers and kinds 3 to 5 to feed helpers;
        // anything else calls isReelActionEnabled.
        switch (kind) {
            case 0:
                return ReelsPanelsKt$RetrievalPanel$1.unmarkSelfRated(actions);
            case 1:
                return ReelsPanelsKt$RetrievalPanel$1.markSelfRated(actions);
            case 2:
                return ReelsPanelsKt$RetrievalPanel$1.closeAndRewind(actions);
            case 3:
                return ReelsFeedKt.transport(actions);
            case 4:
                return ReelsFeedKt.seekForward(actions);
            case 5:
                return ReelsFeedKt.isReelPageVisible(actions);
            default:
                return ReelsFeedKt.isReelActionEnabled(actions);
        }
    }

}

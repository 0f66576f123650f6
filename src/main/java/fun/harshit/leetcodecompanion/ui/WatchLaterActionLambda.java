/*
 * Wraps a WatchLaterController in a no-argument function that calls a refresh function on it: the
 * WatchLaterPane inner class's refresh for kind 0 and QueuesUiKt.refreshWatchLater for any other
 * kind.
 */
package fun.harshit.leetcodecompanion.ui;

public final class WatchLaterActionLambda implements I3.a_2 {
    // Selects which action the lambda forwards to.
    public final int kind;
    public final WatchLaterController controller;

    public WatchLaterActionLambda(WatchLaterController watchLaterController, int i) {
        this.kind = i;
        this.controller = watchLaterController;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return QueuesUiKt$WatchLaterPane$2$3.refresh(this.controller);
            default:
                return QueuesUiKt.refreshWatchLater(this.controller);
        }
    }
}

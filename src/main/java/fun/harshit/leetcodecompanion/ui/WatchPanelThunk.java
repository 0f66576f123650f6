/*
 * Captures a WatchController and a state holder, and on a no-argument invoke passes both to
 * WatchUi2Kt.reloadEvents for kind 0 or WatchUi2Kt.loadActivityData for any other kind.
 */
package fun.harshit.leetcodecompanion.ui;

    public final class WatchPanelThunk implements I3.a_2 {
        // selects which handler invoke() runs
        public final int kind;
        public final WatchController controller;
        public final P.l0_2 stateArg;

        public WatchPanelThunk(WatchController controller,
                               P.l0_2 stateArg, int kind) {
            this.kind = kind;
            this.controller = controller;
            this.stateArg = stateArg;
        }

    @Override
    public final Object invoke() {
        // Both branches pass the same pair in the same order; only the target differs.
        switch (this.kind) {
            case 0: return WatchUi2Kt.reloadEvents(controller, stateArg);
            default:
                P.l0_2 stateArg0 = this.stateArg;
                return WatchUi2Kt.loadActivityData(controller, stateArg0);
        }
    }
}

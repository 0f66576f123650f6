/*
 * A two-argument callback for watch screen sections. The captured controller, snack holder and
 * index precede the caller's arguments, with the second argument unboxed from Integer. Kinds 0 and
 * 1 render the pacer and message sections from WatchUi2Kt. Kind 2 calls
 * WatchUiKt.rerunWatchSaveBar and any other value calls rerunWatchSaveBarCopy.
 */
package fun.harshit.leetcodecompanion.ui;

import fun.harshit.core.ds.DsSnack;

public final class WatchAction implements I3.e_2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                return WatchUi2Kt.renderPacerSection((WatchController) this.controller, (DsSnack) this.snack, this.index, (P.n_2) obj, ((Integer) obj2).intValue());
            case 1:
                return WatchUi2Kt.renderMessageSection((WatchController) this.controller, (DsSnack) this.snack, this.index, (P.n_2) obj, ((Integer) obj2).intValue());
            case 2:
                return WatchUiKt.rerunWatchSaveBar((WatchController) this.controller, (DsSnack) this.snack, this.index, (P.n_2) obj, ((Integer) obj2).intValue());
            default:
                return WatchUiKt.rerunWatchSaveBarCopy((WatchController) this.controller, (DsSnack) this.snack, this.index, (P.n_2) obj, ((Integer) obj2).intValue());
        }
    }

    /**
     * Both trailing parameters are ints: the third is the index passed to the section and the
     * fourth is the kind. Their order at the call site decides which section runs.
     */
    public WatchAction(WatchController watchController, DsSnack dsSnack, int i, int i2) {
        this.kind = i2;
        this.controller = watchController;
        this.snack = dsSnack;
        this.index = i;
    }

    public final int kind;

    public final WatchController controller;

    public final DsSnack snack;
    public final int index;
}

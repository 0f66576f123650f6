/*
 * Pairs a WatchController with a DsSnack so one I3.a_2 class can run three watch actions. Kind 0
 * calls onReapply in WatchUiKt$WatchSaveBar$2$2, kind 1 calls runRefreshCommand, and any other
 * kind calls saveWatch. Each branch passes controller then snack and returns the handler's result.
 */
package fun.harshit.leetcodecompanion.ui;

import fun.harshit.core.ds.DsSnack;

public final class WatchSnackThunk implements I3.a_2 {
    // Selects which function invoke() calls.
    public final int kind;
    public final WatchController controller;
    public final DsSnack snack;

    public WatchSnackThunk(WatchController controller_, DsSnack snack_, int kind_) {
        this.kind = kind_;
        this.controller = controller_;
        this.snack = snack_;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: return kind0();
            case 1: return kind1();
        }
        return kind2();
    }

    private final Object kind0() {
        return WatchUiKt$WatchSaveBar$2$2.onReapply(this.controller, this.snack);
    }

    private final Object kind1() {
        return WatchUiKt.runRefreshCommand(this.controller, this.snack);
    }

    private final Object kind2() {
        return WatchUiKt.saveWatch(this.controller, this.snack);
    }
}

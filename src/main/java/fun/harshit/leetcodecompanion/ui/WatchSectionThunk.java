/*
 * Captures a WatchController, a DsSnack and four P.l0_2 values so a no-argument I3.a_2 callback
 * can run either WatchUi2Kt.sendMessage or WatchUiKt$WatchesSection$4.onApprove. The constructor
 * chosen fixes the kind. Both handlers receive first, second, third, controller, fourth and snack
 * in that order.
 */
package fun.harshit.leetcodecompanion.ui;

import fun.harshit.core.ds.DsSnack;

public final class WatchSectionThunk implements I3.a_2 {
    // Selects which function invoke() calls.
    public final int kind;
    public final WatchController controller;
    public final P.l0_2 first;
    public final P.l0_2 second;
    public final P.l0_2 third;
    public final DsSnack snack;
    public final P.l0_2 fourth;

    /**
     * Sets kind 1, which invoke maps to kind0 and sendMessage; snack is the fifth parameter here.
     */
    public WatchSectionThunk(WatchController controller_, P.l0_2 first_, P.l0_2 second_, P.l0_2 third_, DsSnack snack_, P.l0_2 fourth_) {
        this.kind = 1;
        this.controller = controller_;
        this.first = first_;
        this.second = second_;
        this.third = third_;
        this.snack = snack_;
        this.fourth = fourth_;
    }

    /**
     * Sets kind 0, which falls to kind1 and onApprove; here snack comes fourth and the P.l0_2
     * passed fifth becomes third.
     */
    public WatchSectionThunk(WatchController controller_, P.l0_2 first_, P.l0_2 second_, DsSnack snack_, P.l0_2 third_, P.l0_2 fourth_) {
        this.kind = 0;
        this.controller = controller_;
        this.first = first_;
        this.second = second_;
        this.snack = snack_;
        this.third = third_;
        this.fourth = fourth_;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 1: return kind0();
        }
        return kind1();
    }

    private final Object kind0() {
        return WatchUi2Kt.sendMessage(this.first, this.second, this.third, this.controller, this.fourth, this.snack);
    }

    private final Object kind1() {
        return WatchUiKt$WatchesSection$4.onApprove(this.first, this.second, this.third, this.controller, this.fourth, this.snack);
    }
}

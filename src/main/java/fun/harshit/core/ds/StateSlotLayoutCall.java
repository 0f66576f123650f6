package fun.harshit.core.ds;

import I3.e_2;

import L.E3_2;

import b0.q_2;

import P.n_2;

public final class StateSlotLayoutCall implements e_2 {
    public final Object first;
    public final Object second;
    public final int selector;
    public final int xArg;
    public final int yArg;

    /**
     * The first two ints become xArg and yArg, and the third is the selector. The types that first
     * and second must have depend on the selector.
     */
    public StateSlotLayoutCall(int i, int i2, int i3, Object obj, Object obj2) {
        this.selector = i3;
        this.first = obj;
        this.second = obj2;
        this.xArg = i;
        this.yArg = i2;
    }

    @Override // I3.e_2
    public final Object invoke(Object obj, Object obj2) {
        int intValue = ((Integer) obj2).intValue();
        // Casts happen only at invoke time. For selector 3 or above, second must be an e_2 rather
        // than a q_2, and first a ThemeSource. A wrong pairing throws ClassCastException here.
        switch (this.selector) {
            case 0:
                return DsClarityOverlaysKt.bannerHostRestart((DsBannerState) this.first, (q_2) this.second, this.xArg, this.yArg, (n_2) obj, intValue);
            case 1:
                return DsControlsKt.stateControlRestart((E3_2) this.first, (q_2) this.second, this.xArg, this.yArg, (n_2) obj, intValue);
            case 2:
                return InWindowUndo.undoBarRestart((InWindowUndo) this.first, (q_2) this.second, this.xArg, this.yArg, (n_2) obj, intValue);
            default:
                return SuiteThemeKt.suiteThemeRestart((ThemeSource) this.first, (e_2) this.second, this.xArg, this.yArg, (n_2) obj, intValue);
        }
    }
}

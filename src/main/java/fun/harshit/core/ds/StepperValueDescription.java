/*
 * Sends a one-argument invoke(Object) to DsClarityComponentsKt.tabStripItem for selector 0,
 * DsComponentsKt.shimmerLayer for 1, or DsComponentsKt.stepperItem for any other value. The stored
 * Object is cast to Z.A_2, m.N_2 or String to match.
 */
package fun.harshit.core.ds;

import I3.c_2;

public final class StepperValueDescription implements c_2 {
    // Picks which call invoke() makes.
    public final int $selector;
    public final int $$changed;
    public final Object $api$1;

    /**
     * Fixes the selector at 2, so this form always reaches stepperItem, with the int passed before
     * the String.
     */
    public StepperValueDescription(int label, String value) {
        this.$selector = 2;
        this.$$changed = label;
        this.$api$1 = value;
    }

    public StepperValueDescription(Object api, int changed, int selector) {
        this.$selector = selector;
        this.$api$1 = api;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.$selector) {
            case 0:
                x0.v_2 scope = (x0.v_2) p1;
                return fun.harshit.core.ds.DsClarityComponentsKt.tabStripItem((Z.A_2) this.$api$1, this.$$changed, scope);
            case 1:
                k0.f_2 scope2 = (k0.f_2) p1;
                return fun.harshit.core.ds.DsComponentsKt.shimmerLayer((m.N_2) this.$api$1, this.$$changed, scope2);
            default:
                G0.A_2 holder = (G0.A_2) p1;
                return fun.harshit.core.ds.DsComponentsKt.stepperItem(this.$$changed, (String) this.$api$1, holder);
        }
    }
}

/*
 * Each time the no-argument invoke() runs, passes the stored View, c_2, two ints and N3.g_2
 * unchanged to DsComponentsKt.dsStepperLabel when the selector is 0, or to dsStepperSemantics for
 * any other value.
 */
package fun.harshit.core.ds;

import I3.c_2;

import android.view.View;

public final class StepperClickHandler implements I3.a_2 {
    // Picks which stepper call invoke() makes.
    public final int selector;
    public final View view;
    public final c_2 onClick;
    public final int intA;
    public final int intB;
    public final N3.g_2 semantics;

    /**
     * The selector comes last; the other five values are kept in the order both target calls take
     * them.
     */
    public StepperClickHandler(View view, c_2 onClick, int intA, int intB, N3.g_2 semantics, int selector) {
        this.selector = selector;
        this.view = view;
        this.onClick = onClick;
        this.intA = intA;
        this.intB = intB;
        this.semantics = semantics;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return fun.harshit.core.ds.DsComponentsKt.dsStepperLabel(
                        this.view, this.onClick, this.intA, this.intB, this.semantics
                );
            default:
                return fun.harshit.core.ds.DsComponentsKt.dsStepperSemantics(
                        this.view, this.onClick, this.intA, this.intB, this.semantics
                );
        }
    }
}

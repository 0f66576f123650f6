/*
 * Holds an onClick action, a modifier and a label for a deferred call to either backButtonRestart
 * or textButtonRestart. Which one runs depends on the constructor used, since each constructor
 * sets mode itself. invoke appends its own two arguments, casting the first to n_2 and unboxing
 * the second.
 */
package fun.harshit.core.ds;

import I3.Function0;
import I3.Function2;

import b0.q_2;

import P.n_2;

public final class DsBarsLambda implements Function2 {
    public final int mode;
    public final Function0 onClick;
    public final q_2 modifier;
    public final String label;
    public final int changed;
    public final int defaults;

    /**
     * This overload is chosen when the modifier comes before the label. It fixes mode 1, which
     * invoke routes to textButtonRestart.
     */
    public DsBarsLambda(Function0 onClick, q_2 modifier, String label, int changed, int defaults) {
        this.mode = 1;
        this.onClick = onClick;
        this.modifier = modifier;
        this.label = label;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * This overload takes the label before the modifier and is fixed to mode 0, which is
     * backButtonRestart. The two constructors differ only in the order of these two parameters, so
     * swapping them at a call site changes which button is built.
     */
    public DsBarsLambda(Function0 onClick, String label, q_2 modifier, int changed, int defaults) {
        this.mode = 0;
        this.onClick = onClick;
        this.label = label;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        switch (this.mode) {
            case 0:
                // Both targets receive onClick, modifier and label in the same order, whichever
                // constructor filled them.
                return DsClarityBarsKt.backButtonRestart(
                        this.onClick,
                        this.modifier,
                        this.label,
                        this.changed,
                        this.defaults,
                        (n_2) composer,
                        ((Integer) changedFlags).intValue());
            default:
                return DsExtraCKt.textButtonRestart(
                        this.onClick,
                        this.modifier,
                        this.label,
                        this.changed,
                        this.defaults,
                        (n_2) composer,
                        ((Integer) changedFlags).intValue());
        }
    }
}

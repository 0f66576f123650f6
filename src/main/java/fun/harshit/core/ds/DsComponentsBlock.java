/*
 * Captures an action, a modifier and a content block for a later call to cardRestart,
 * buttonRestart or pressableRestart, chosen by mode. The first constructor takes mode from the
 * caller, and the second fixes mode 2. invoke passes the fields in the same order to every target,
 * followed by its first argument cast to n_2 and its second unboxed from Integer.
 */
package fun.harshit.core.ds;

import I3.Function0;
import I3.Function2;
import I3.Function3;

import b0.q_2;

import P.n_2;

public final class DsComponentsBlock implements Function2 {
    public final int mode;
    public final Function0 action;
    public final q_2 modifier;
    public final Function3 content;
    public final int changed;
    public final int defaults;

    /**
     * The caller chooses mode: 0 routes to cardRestart, 1 to buttonRestart, and any other value to
     * pressableRestart.
     */
    public DsComponentsBlock(Function0 action, q_2 modifier, Function3 content, int changed, int defaults, int mode) {
        this.mode = mode;
        this.action = action;
        this.modifier = modifier;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * This overload is selected when the modifier comes first. It fixes mode 2, so it always
     * reaches pressableRestart. It stores the same three values in the same fields as the other
     * constructor, only from a different parameter order.
     */
    public DsComponentsBlock(q_2 modifier, Function0 action, Function3 content, int changed, int defaults) {
        this.mode = 2;
        this.modifier = modifier;
        this.action = action;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        // changedFlags must be a non-null Integer, or unboxing throws NullPointerException before
        // any target runs.
        switch (this.mode) {
            case 0:
                return DsComponentsKt.cardRestart(
                    this.action,
                    this.modifier,
                    this.content,
                    this.changed,
                    this.defaults,
                    (n_2) composer,
                    ((Integer) changedFlags).intValue()
                );
            case 1:
                return DsComponentsKt.buttonRestart(
                    this.action,
                    this.modifier,
                    this.content,
                    this.changed,
                    this.defaults,
                    (n_2) composer,
                    ((Integer) changedFlags).intValue()
                );
            default:
                return DsComponentsKt.pressableRestart(
                    this.action,
                    this.modifier,
                    this.content,
                    this.changed,
                    this.defaults,
                    (n_2) composer,
                    ((Integer) changedFlags).intValue()
                );
        }
    }
}

/*
 * Captures a list, a selected index, a selection callback and a modifier for a deferred call to
 * stepperRestart, tabsRestart or tabsControl. All three take the same arguments in the same order.
 * The constructor takes the mode from the caller. invoke appends its own first argument cast to
 * n_2 and its second unboxed from Integer.
 */
package fun.harshit.core.ds;

import I3.Function1;
import I3.Function2;

import b0.q_2;

import P.n_2;

import java.util.List;

public final class DsStatesLambda implements Function2 {
    public final int mode;
    public final q_2 modifier;
    public final int changed;
    public final Function1 onSelect;
    public final List items;
    /**
     * Stored as given. This class does not check it against the size of items.
     */
    public final int selectedIndex;
    public final int defaults;

    /**
     * Mode 0 selects stepperRestart, 1 selects tabsRestart, and any other value selects
     * tabsControl.
     */
    public DsStatesLambda(List items, int selectedIndex, Function1 onSelect, q_2 modifier, int changed, int defaults, int mode) {
        this.mode = mode;
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.onSelect = onSelect;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        // All three targets receive identical arguments, so mode alone decides which one runs. A
        // null changedFlags throws NullPointerException before any of them runs.
        switch (this.mode) {
            case 0:
                return DsClarityStatesKt.stepperRestart(
                    this.items,
                    this.selectedIndex,
                    this.onSelect,
                    this.modifier,
                    this.changed,
                    this.defaults,
                    (n_2) composer,
                    ((Integer) changedFlags).intValue()
                );
            case 1:
                return DsControlsKt.tabsRestart(
                    this.items,
                    this.selectedIndex,
                    this.onSelect,
                    this.modifier,
                    this.changed,
                    this.defaults,
                    (n_2) composer,
                    ((Integer) changedFlags).intValue()
                );
            default:
                return DsControlsKt.tabsControl(
                    this.items,
                    this.selectedIndex,
                    this.onSelect,
                    this.modifier,
                    this.changed,
                    this.defaults,
                    (n_2) composer,
                    ((Integer) changedFlags).intValue()
                );
        }
    }
}

/*
 * Wraps three composable entry points as a two-argument function that takes a composer and an
 * integer changed mask. The kind decides which entry point runs and how the captured fields are
 * cast. Kinds 0 and 1 hand the list, two strings, the index and both int values to the two bubble
 * plot entries. The default branch hands the same slots, recast, to rollNumber.
 */
package fun.harshit.leetcodecompanion.ui;

import fun.harshit.core.ds.DsComponentsKt;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Composable callback taking a composer and a changed mask; kinds 0 and 1
 * draw plots, kind 2 draws a rolling number.
 */
public final class IntPairFunction implements Function2 {
    public final int kind;
    public final Object items;
    public final Object label;
    public final Object callback;
    public final int index;
    public final int firstValue;
    public final int secondValue;

    /**
     * Only kind 0 or 1 fits this constructor, because items is a List and label and callback are
     * Strings here. Any other kind would reach the default branch, whose casts expect different
     * types and would fail with ClassCastException.
     */
    public IntPairFunction(List items, String label, String callback, int index, int firstValue, int secondValue, int kind) {
        this.kind = kind;
        this.items = items;
        this.label = label;
        this.callback = callback;
        this.index = index;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    /** kind 2 -- DsComponentsKt.rollNumber */
    public IntPairFunction(int index, b0.q_2 items, I0.W_2 label, Function1 callback, int firstValue, int secondValue) {
        // Fixed at 2, which the switch reaches through its default branch.
        this.kind = 2;
        this.index = index;
        this.items = items;
        this.label = label;
        this.callback = callback;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (kind) {
            case 0: {
                P.n_2 composer = (P.n_2) composerArg;
                // The changed mask arrives boxed, so a null here throws NullPointerException on
                // unboxing; the same holds in every branch.
                int $changed = ((Integer) changedArg).intValue();
                int firstValue = this.firstValue;
                int secondValue = this.secondValue;
                return PlotsKt.bubblePlotEntry((List) items, (String) label, (String) callback, index, firstValue, secondValue, composer, $changed);
            }
            case 1: {
                P.n_2 composer = (P.n_2) composerArg;
                int $changed = ((Integer) changedArg).intValue();
                int firstValue = this.firstValue;
                int secondValue = this.secondValue;
                return PlotsKt.bubblePlotAltEntry((List) items, (String) label, (String) callback, index, firstValue, secondValue, composer, $changed);
            }
            default: {
                P.n_2 composer = (P.n_2) composerArg;
                int $changed = ((Integer) changedArg).intValue();
                int firstValue = this.firstValue;
                int secondValue = this.secondValue;
                return DsComponentsKt.rollNumber(index, (b0.q_2) items, (I0.W_2) label, (Function1) callback, firstValue, secondValue, composer, $changed);
            }
        }
    }
}

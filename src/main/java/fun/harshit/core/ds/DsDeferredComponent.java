/*
 * Stores the arguments of a shimmer composable and passes them on when invoke(n_2, Integer) is
 * called. Kind 0 calls shimmer and any other kind calls dsShimmer, each with the six stored values
 * followed by the n_2 and the unboxed Integer.
 */
package fun.harshit.core.ds;

import I3.e_2;

import P.n_2;

import b0.q_2;

import java.util.List;

public final class DsDeferredComponent implements e_2 {
    // Selects which composable invoke() calls.
    public final int kind;
    public final q_2 modifier;
    public final int variant;
    public final float weight;
    /**
     * Raw List kept as the same reference and passed straight through. No copy is made here, so
     * changes the caller makes to the list are seen by the deferred call.
     */
    public final List items;
    public final int rowCount;
    public final int columnCount;

    public DsDeferredComponent(q_2 modifier, int variant, float weight, List items, int rowCount, int columnCount, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.variant = variant;
        this.weight = weight;
        this.items = items;
        this.rowCount = rowCount;
        this.columnCount = columnCount;
    }

    /**
     * Throws NullPointerException if the second argument is null, and ClassCastException if either
     * argument has the wrong type.
     */
    @Override
    public final Object invoke(Object composerArg, Object composerChanged) {
        switch (this.kind) {
            case 0: {
        n_2 composer = (n_2) composerArg;
        int changed = ((Integer) composerChanged).intValue();
        int rowCount = this.rowCount;
        int columnCount = this.columnCount;
        return DsComponentsKt.shimmer(this.modifier, this.variant, this.weight, this.items, rowCount, columnCount, composer, changed);
            }
            default: {
        n_2 composer = (n_2) composerArg;
        int changed = ((Integer) composerChanged).intValue();
        int rowCount = this.rowCount;
        int columnCount = this.columnCount;
        return DsComponentsKt.dsShimmer(this.modifier, this.variant, this.weight, this.items, rowCount, columnCount, composer, changed);
            }
        }
    }
}

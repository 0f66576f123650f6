package fun.harshit.core.ds;

import I3.e_2;

import P.n_2;

import b0.q_2;

import fun.harshit.leetcodecompanion.ui.SitesMoreUiKt;

/**
 * Each constructor fixes the selector by its parameter order. The two overloads differ only in
 * whether the float or the long comes third.
 */
public final class FloatGridLayoutCall implements e_2 {
    public final int columns;
    public final q_2 modifier;
    public final int rows;
    public final int selector;
    public final float spacing;
    public final long tint;
    public final float weight;

    /**
     * Weight comes before tint here, and the selector is always 1, which is the default branch.
     */
    public FloatGridLayoutCall(float f, q_2 modifier, float f2, long j, int i, int i2) {
        this.selector = 1;
        this.spacing = f;
        this.modifier = modifier;
        this.weight = f2;
        this.tint = j;
        this.rows = i;
        this.columns = i2;
    }

    /**
     * Tint comes before weight here, and the selector is always 0.
     */
    public FloatGridLayoutCall(float f, q_2 modifier, long j, float f2, int i, int i2) {
        this.selector = 0;
        this.spacing = f;
        this.modifier = modifier;
        this.tint = j;
        this.weight = f2;
        this.rows = i;
        this.columns = i2;
    }

    @Override // I3.e_2
    public final Object invoke(Object obj, Object obj2) {
        // The second argument must be an Integer. The first is cast to n_2 for both branches.
        int intValue = ((Integer) obj2).intValue();
        switch (this.selector) {
            case 0:
                return DsControlsKt.indicatorRestart(this.spacing, this.modifier, this.weight, this.tint, this.rows, this.columns, (n_2) obj, intValue);
            default:
                return SitesMoreUiKt.indicatorRestart(this.spacing, this.modifier, this.weight, this.tint, this.rows, this.columns, (n_2) obj, intValue);
        }
    }
}

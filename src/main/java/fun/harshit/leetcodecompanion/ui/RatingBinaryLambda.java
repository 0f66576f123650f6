/*
 * Stores a list, a double, two longs, a float, a string and two ints so one I3.e_2 class can call
 * either RatingUiKt.densityPlotWrapper for kind 0 or RatingUiKt.densityPlotOverload for any other
 * kind. invoke casts its first argument to P.n_2 and its second to Integer. The chosen method
 * unboxes the Integer and passes all eight stored values in field order, followed by the P.n_2
 * value and the int.
 */
package fun.harshit.leetcodecompanion.ui;

import java.util.List;

public final class RatingBinaryLambda implements I3.e_2 {
    // Selects which function invoke() calls.
    public final int kind;
    public final List items;
    public final double ratio;
    public final long startMillis;
    public final long endMillis;
    public final float scale;
    public final String label;
    public final int rows;
    public final int cols;

    public RatingBinaryLambda(List items_, double ratio_, long startMillis_, long endMillis_, float scale_, String label_, int rows_, int cols_, int kind_) {
        this.kind = kind_;
        this.items = items_;
        this.ratio = ratio_;
        this.startMillis = startMillis_;
        this.endMillis = endMillis_;
        this.scale = scale_;
        this.label = label_;
        this.rows = rows_;
        this.cols = cols_;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: return kind0((P.n_2) composerArg, (Integer) changedArg);
            // Any kind other than 0, not only 1, selects the overload; a null second argument
            // fails with NullPointerException on unboxing.
            default: return kind1((P.n_2) composerArg, (Integer) changedArg);
        }
    }

    private final Object kind0(P.n_2 composer, Integer changed) {
        int changedValue = changed.intValue();
        int rows = this.rows;
        int cols = this.cols;
        return RatingUiKt.densityPlotWrapper(this.items, this.ratio, this.startMillis, this.endMillis, this.scale, this.label, rows, cols, composer, changedValue);
    }

    private final Object kind1(P.n_2 composer, Integer changed) {
        int changedValue = changed.intValue();
        int rows = this.rows;
        int cols = this.cols;
        return RatingUiKt.densityPlotOverload(this.items, this.ratio, this.startMillis, this.endMillis, this.scale, this.label, rows, cols, composer, changedValue);
    }
}

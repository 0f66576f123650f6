/*
 * Captures a list, a double ratio, a label, an int count and a double scale for a one-argument
 * I3.c_2 callback. The callback casts its argument to G0.A_2 and passes everything to
 * RatingUiKt.logDensityDescription. Unlike the kind-based classes, it always calls that one
 * function.
 */
package fun.harshit.leetcodecompanion.ui;

import java.util.List;

public final class RatingPageLambda implements I3.c_2 {
    public final int count;
    public final List items;
    public final double ratio;
    public final String label;
    public final double scale;

    public RatingPageLambda(List items_, double ratio_, String label_, int count_, double scale_) {
        this.items = items_;
        this.ratio = ratio_;
        this.label = label_;
        this.count = count_;
        this.scale = scale_;
    }

    @Override
    public final Object invoke(Object arg) {
        String label = this.label;
        int count = this.count;
        return RatingUiKt.logDensityDescription(this.items, this.ratio, label, count, this.scale, (G0.A_2) arg);
    }
}

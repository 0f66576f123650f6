/*
 * Passes six captured numbers, in constructor order, and the invoke argument cast to k0.f_2 to
 * IntelChartsKt.hitBarDrawScope.
 */
package fun.harshit.leetcodecompanion.ui;

public final class IntelChartScale implements I3.c_2 {
    @Override
    public final Object invoke(Object obj) {
        return IntelChartsKt.hitBarDrawScope(this.x0, this.seed, this.width, this.height, this.padding, this.scale, (k0.f_2) obj);
    }

    public IntelChartScale(double d, long j, double d2, double d3, double d4, double d5) {
        this.x0 = d;
        // The only long among the captured values; it sits second, between x0 and width.
        this.seed = j;
        this.width = d2;
        this.height = d3;
        this.padding = d4;
        this.scale = d5;
    }

    public final double x0;

    public final long seed;
    public final double width;
    public final double height;

    public final double padding;

    public final double scale;
}

/*
 * Passes the captured points, style, value bounds, fill flag, color and state to
 * ChartsKt.drawLine, followed by the invoke argument cast to k0.f_2.
 */
package fun.harshit.leetcodecompanion.ui;

import java.util.List;

public final class ChartRenderer implements I3.c_2 {
    @Override
    public final Object invoke(Object obj) {
        return ChartsKt.drawLine(this.points, this.style, this.minValue, this.maxValue, this.filled, this.color, this.state, (k0.f_2) obj);
    }

    public ChartRenderer(List list, P.v1_2 style, double d, double d2, boolean z, long j, P.l0_2 state) {
        this.points = list;
        this.style = style;
        this.minValue = d;
        this.maxValue = d2;
        this.filled = z;
        // The color is held as a raw long and passed through unchanged.
        this.color = j;
        this.state = state;
    }

    public final List points;

    public final P.v1_2 style;
    public final double minValue;
    public final double maxValue;

    public final boolean filled;

    public final long color;

    public final P.l0_2 state;
}

/*
 * Forwards a captured label and three doubles, plus the invoke argument cast to G0.A_2, to
 * IntelChartsKt.hitRowTooltip.
 */
package fun.harshit.leetcodecompanion.ui;

public final class IntelChartRenderer implements I3.c_2 {
    @Override
    public final Object invoke(Object obj) {
        return IntelChartsKt.hitRowTooltip(this.label, this.originX, this.originY, this.scale, (G0.A_2) obj);
    }

    /**
     * The label is the last constructor parameter but the first value hitRowTooltip receives.
     */
    public IntelChartRenderer(double d, double d2, double d3, String str) {
        this.label = str;
        this.originX = d;
        this.originY = d2;
        this.scale = d3;
    }

    public final String label;
    public final double originX;
    public final double originY;
    public final double scale;
}

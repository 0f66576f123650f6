/*
 * Holds one row's label, estimate, lower and upper bounds and a highlight flag. On invoke it
 * passes them, with the G0.A_2 argument, to forestRowTooltip and returns the result.
 */
package fun.harshit.leetcodecompanion.ui;

public final class IntelChartsMapper implements I3.c_2 {
    public final double estimate;
    public final boolean highlighted;
    public final double lower;
    public final double upper;
    public final String label;

    /**
     * Parameters arrive as label, estimate, lower, upper, highlighted. The three doubles share one
     * type, so swapping them compiles but hands forestRowTooltip the wrong bounds.
     */
    public IntelChartsMapper(String str, double d, double d2, double d3, boolean z) {
        this.label = str;
        this.estimate = d;
        this.highlighted = z;
        this.lower = d2;
        this.upper = d3;
    }

    @Override
    public final Object invoke(Object obj) {
        G0.A_2 it = (G0.A_2) obj;
        double d = this.lower;
        double d2 = this.upper;
        return IntelChartsKt.forestRowTooltip(this.label, this.estimate, d, d2, this.highlighted, it);
    }
}

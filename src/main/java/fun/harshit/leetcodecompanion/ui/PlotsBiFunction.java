/*
 * Two-argument callback that captures a list of items, a title, an int value and two integers,
 * changed and defaults. It passes them, with its P.n_2 and Integer arguments, to one of two
 * solar-plot entry points. Kind 0 selects solarPlotAltEntry and any other kind selects
 * solarPlotEntry; both receive identical arguments in the same order.
 */
package fun.harshit.leetcodecompanion.ui;

import java.util.List;

public final class PlotsBiFunction implements I3.e_2 {
    public final int kind;
    public final List items;
    public final int changed;
    public final int defaults;
    public final String title;
    public final int value;

    /**
     * The last parameter is the kind, and the three ints before it become value, changed and
     * defaults. For example, new PlotsBiFunction(items, "t", 5, 0, 1, 0) stores value 5, changed 0
     * and defaults 1, and calls the alt entry.
     */
    public PlotsBiFunction(List list, String str, int i, int i2, int i3, int i4) {
        this.kind = i4;
        this.items = list;
        this.title = str;
        this.value = i;
        this.changed = i2;
        this.defaults = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                P.n_2 $composer = (P.n_2) obj;
                // Unboxing throws NullPointerException if the second argument is null.
                int $force = (Integer) obj2;
                int changed = this.changed;
                int defaults = this.defaults;
                return PlotsKt.solarPlotAltEntry(this.items, this.title, this.value, changed, defaults, $composer, $force);
            }
            default: {
                P.n_2 $composer = (P.n_2) obj;
                int $force = (Integer) obj2;
                int changed = this.changed;
                int defaults = this.defaults;
                return PlotsKt.solarPlotEntry(this.items, this.title, this.value, changed, defaults, $composer, $force);
            }
        }
    }
}

/*
 * Handles a tap position: it casts the argument to h0.e_2 and forwards it, with the captured Hits,
 * layout, View and selection, to a tap handler. Kind 0 uses the bubble-plot tap handler and any
 * other kind uses the solar-plot one.
 */
package fun.harshit.leetcodecompanion.ui;

import android.view.View;

public final class PlotsViewFunction implements I3.c_2 {
    public final int kind;
    public final Hits hits;
    public final t0.v_2 layout;
    public final View view;
    public final P.l0_2 selection;

    public PlotsViewFunction(Hits hits, t0.v_2 layout, View view, P.l0_2 mutableState, int i) {
        this.kind = i;
        this.hits = hits;
        this.layout = layout;
        this.view = view;
        this.selection = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast runs before the switch, so an argument of the wrong type throws whatever the
        // kind.
        h0.e_2 position = (h0.e_2) obj;
        switch (this.kind) {
            case 0:
                return PlotsKt$BubblePlot$2$2$1.tapHit(this.hits, this.layout, this.view, this.selection, position);
            default:
                return PlotsKt$SolarPlot$2$2$1.tapHit(this.hits, this.layout, this.view, this.selection, position);
        }
    }
}

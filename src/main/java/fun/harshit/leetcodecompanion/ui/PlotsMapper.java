/*
 * Captures everything one bubble-plot draw needs: items, hit data, a scale, a layout reference, x
 * and y bounds, and a selection. On invoke it passes them, with its k0.f_2 argument, to
 * PlotsKt.drawBubbles. All fields are final, so every draw by this instance uses the same bounds
 * and scale.
 */
package fun.harshit.leetcodecompanion.ui;

import java.util.List;

public final class PlotsMapper implements I3.c_2 {
    public final double scale;
    public final double xMin;
    public final double xMax;
    public final double yMin;
    public final double yMax;
    public final P.l0_2 selection;
    public final Hits hits;
    public final List items;
    public final P.v1_2 layoutState;

    /**
     * Arguments go items, hits, scale, layout, then xMin, xMax, yMin, yMax and the selection. The
     * four bounds are plain doubles, so passing them out of order compiles but hands drawBubbles
     * the wrong bounds.
     */
    public PlotsMapper(List list, Hits hits, double d, P.v1_2 scopeRef, double d2, double d3, double d4, double d5, P.l0_2 mutableState) {
        this.items = list;
        this.hits = hits;
        this.scale = d;
        this.layoutState = scopeRef;
        this.xMin = d2;
        this.xMax = d3;
        this.yMin = d4;
        this.yMax = d5;
        this.selection = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        k0.f_2 $this$Canvas = (k0.f_2) obj;
        double d = this.yMin;
        double d2 = this.yMax;
        return PlotsKt.drawBubbles(this.items, this.hits, this.scale, this.layoutState, this.xMin, this.xMax, d, d2, this.selection, $this$Canvas);
    }
}

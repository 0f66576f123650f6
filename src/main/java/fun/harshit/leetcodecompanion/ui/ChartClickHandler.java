/*
 * One click callback serves the bar, line and radar charts. Kind 0 goes to pickBar, 1 to pickPoint
 * and any other value to pickRadarAxis. Each receives the same captured host, items, anchor view
 * and state, plus the event argument cast to h0.e_2.
 */
package fun.harshit.leetcodecompanion.ui;

import android.view.View;

import java.util.List;

public final class ChartClickHandler implements I3.c_2 {
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return ChartsKt$BarChart$2$2$1.pickBar((t0.v_2) this.host, (List) this.items, (View) this.anchor, (P.l0_2) this.state, (h0.e_2) obj);
            case 1:
                return ChartsKt$LineChart$2$2$1.pickPoint((t0.v_2) this.host, (List) this.items, (View) this.anchor, (P.l0_2) this.state, (h0.e_2) obj);
            default:
                return ChartsKt$Radar$2$2$1.pickRadarAxis((t0.v_2) this.host, (List) this.items, (View) this.anchor, (P.l0_2) this.state, (h0.e_2) obj);
        }
    }

    /**
     * Parameters arrive as kind, state, view, list, host, the reverse of the order in which the
     * pick handlers receive them.
     */
    public ChartClickHandler(int i, P.l0_2 state, View view, List list, t0.v_2 host) {
        this.kind = i;
        this.host = host;
        this.items = list;
        this.anchor = view;
        this.state = state;
    }

    public final int kind;
    public final t0.v_2 host;
    public final List items;
    public final View anchor;
    public final P.l0_2 state;
}

/*
 * Pairs a captured Map with its single argument and forwards both to a formatter chosen by
 * selector. Case 0 casts the argument to u3.l_2, case 1 to Map.Entry, and any other value to
 * Dial.Segment.
 */
package fun.harshit.leetcodecompanion.ui;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class MapEntryDispatcher implements Function1 {
    public final int selector;
    public final Map map;

    public MapEntryDispatcher(Map map, int selector) {
        this.selector = selector;
        this.map = map;
    }

    @Override
    public final Object invoke(Object p1) {
        // The cast in each case throws ClassCastException if the argument type does not match the
        // selector.
        switch (selector) {
            case 0: return IntelMathKt.companyAskLabel(this.map, ((u3.l_2) p1));
            case 1: return MapPlotsKt.formatSectorSummary(this.map, ((Map.Entry) p1));
            default: return QueuesUiKt.describeSegment(this.map, ((Dial.Segment) p1));
        }
    }
}

/*
 * One-argument callback that holds a value and an index. Depending on its kind, it casts the
 * argument to a WatchTimeline, a Double or an s_2 and passes all three to a segment-renaming,
 * range-label or stat-page routine. Both the argument and the stored value must have the type
 * their branch casts to, or invoke throws ClassCastException.
 */
package fun.harshit.leetcodecompanion.ui;

import t.s_2;

public final class ChartsFunction implements I3.c_2 {
    public final int kind;
    public final Object value;
    public final int index;

    /**
     * The second parameter is the index and the third is the kind, so new ChartsFunction("x", 4,
     * 1) stores index 4 and uses the rangeLabel branch.
     */
    public ChartsFunction(Object obj, int i, int i2) {
        this.kind = i2;
        this.value = obj;
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                WatchTimeline merge = (WatchTimeline) obj;
                return WatchUi2Kt$TimelineEditor$1$3.setSegmentName(this.index, (String) this.value, merge);
            case 1:
                // Unboxing a null argument here throws NullPointerException.
                double d = (Double) obj;
                return IntelChartsKt.rangeLabel(this.index, (String) this.value, d);
            default:
                s_2 it = (s_2) obj;
                return ChartsKt$StatPage$1.invokeStatPageContent(this.index, (I3.c_2) this.value, it);
        }
    }
}

/*
 * Captures a segment row's title, start and end indices, WatchSegment, two flags, six handlers and
 * a width and height. On invoke, it casts the first argument to P.n_2 and the second to Integer,
 * then calls WatchUi2Kt.renderPhaseRow with the twelve captured values in field order. Width,
 * height, the composer and the unboxed int follow in that order. The fields never change, so
 * repeated invocations render from the same captured inputs.
 */
package fun.harshit.leetcodecompanion.ui;

public final class WatchSegmentFunction2 implements I3.e_2 {
    public final String title;
    public final int startIndex;
    public final WatchSegment segment;
    public final int endIndex;
    public final boolean expanded;
    public final boolean enabled;
    public final I3.c_2 onSelect;
    public final I3.c_2 onChange;
    public final I3.a_2 onEdit;
    public final I3.a_2 onRemove;
    public final I3.a_2 onMove;
    public final I3.a_2 onShare;
    public final int width;
    public final int height;

    /**
     * Parameters follow the field order exactly, with onSelect and onChange as I3.c_2 and the four
     * later handlers as I3.a_2.
     */
    public WatchSegmentFunction2(String title, int startIndex, WatchSegment segment, int endIndex, boolean expanded, boolean enabled, I3.c_2 onSelect, I3.c_2 onChange, I3.a_2 onEdit, I3.a_2 onRemove, I3.a_2 onMove, I3.a_2 onShare, int width, int height) {
        this.title = title;
        this.startIndex = startIndex;
        this.segment = segment;
        this.endIndex = endIndex;
        this.expanded = expanded;
        this.enabled = enabled;
        this.onSelect = onSelect;
        this.onChange = onChange;
        this.onEdit = onEdit;
        this.onRemove = onRemove;
        this.onMove = onMove;
        this.onShare = onShare;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        P.n_2 composer = (P.n_2) composerArg;
        // Throws NullPointerException if changedArg is null, and ClassCastException if it is not
        // an Integer.
        int changed = (Integer) changedArg;
        int width = this.width;
        int height = this.height;
        return WatchUi2Kt.renderPhaseRow(this.title, this.startIndex, this.segment, this.endIndex, this.expanded, this.enabled, this.onSelect, this.onChange, this.onEdit, this.onRemove, this.onMove, this.onShare, width, height, composer, changed);
    }
}

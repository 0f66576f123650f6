/*
 * Defers one of three row or list calls. Each constructor fixes the tag, and source and palette
 * are Object fields whose types change with it. Invoke casts them back per branch and appends the
 * two invoke arguments after the captured ints.
 */
package fun.harshit.core.ds;

import I3.a_2;
import I3.c_2;
import I3.e_2;
import P.n_2;
import b0.q_2;
import fun.harshit.leetcodecompanion.ui.SitesMoreUiKt;
import fun.harshit.leetcodecompanion.ui.SubmissionRow;
import fun.harshit.leetcodecompanion.ui.WatchUiKt;

import java.util.List;

public final class DsWatchLambda implements e_2 {
    // Selects which composable is re-invoked; set by the constructor used.
    public final int tag;

    public final Object source;

    public final long timestamp;

    public final boolean active;

    public final a_2 onOpen;

    public final int count;

    public final int limit;

    public final Object palette;

    /**
     * Tag 0: source is a String and palette the q_2. Count and limit are the two trailing ints.
     */
    public DsWatchLambda(String str, a_2 function0, boolean z2, long j2, q_2 modifier, int i2, int i3) {
        this.tag = 0;
        this.source = str;
        this.onOpen = function0;
        this.active = z2;
        this.timestamp = j2;
        this.palette = modifier;
        this.count = i2;
        this.limit = i3;
    }

    /**
     * Tag 1: source is a SubmissionRow, with the same q_2, count and limit layout as tag 0.
     */
    public DsWatchLambda(SubmissionRow submissionRow, long j2, boolean z2, a_2 function0, q_2 modifier, int i2, int i3) {
        this.tag = 1;
        this.source = submissionRow;
        this.timestamp = j2;
        this.active = z2;
        this.onOpen = function0;
        this.palette = modifier;
        this.count = i2;
        this.limit = i3;
    }

    /**
     * Tag 2: count comes right after the list and limit is the last int, while palette holds the
     * c_2 callback.
     */
    public DsWatchLambda(List list, int i2, long j2, boolean z2, a_2 function0, c_2 function1, int i3) {
        this.tag = 2;
        this.source = list;
        this.count = i2;
        this.timestamp = j2;
        this.active = z2;
        this.onOpen = function0;
        this.palette = function1;
        this.limit = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        n_2 p0 = (n_2) obj;
        int p1 = ((Integer) obj2).intValue();
                int i = this.count;
                int i2 = this.limit;
                return switch (this.tag) {
                    case 0 -> DsClarityComponentsKt.recomposeClarityTimedRow((String) this.source, this.onOpen, this.active, this.timestamp, (q_2) this.palette, i, i2, p0, p1);
                    case 1 -> SitesMoreUiKt.recomposeSubmissionRow((SubmissionRow) this.source, this.timestamp, this.active, this.onOpen, (q_2) this.palette, i, i2, p0, p1);
                    // This branch passes count in its own slot right after the list, and only
                    // limit is appended as the trailing int before the two invoke arguments.
                    default -> WatchUiKt.recomposeWatchList((List) this.source, this.count, this.timestamp, this.active, this.onOpen, (c_2) this.palette, i2, p0, p1);
                };
    }
}

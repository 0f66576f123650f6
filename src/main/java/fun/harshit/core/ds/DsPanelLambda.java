/*
 * Replays one of five section calls using a loosely typed item and data pair, a boolean flag and
 * two ints. The constructor used and the tag together decide what item and data must hold. Invoke
 * casts them per tag, so a type mismatch shows up as a ClassCastException at call time rather than
 * at construction.
 */
package fun.harshit.core.ds;

import I3.c_2;
import I3.e_2;
import P.n_2;
import b0.q_2;
import fun.harshit.leetcodecompanion.study.reels.ReelItem;
import fun.harshit.leetcodecompanion.ui.QueuesUiKt;
import fun.harshit.leetcodecompanion.ui.SitesMoreUiKt;
import fun.harshit.leetcodecompanion.ui.study.reels.ReelsPanelsKt;
import u3.f_2;

import java.util.Map;

public final class DsPanelLambda implements e_2 {
    // Selects which composable is re-invoked.
    public final int tag;

    public final Object item;

    public final boolean flag;

    public final Object data;

    public final int changed;

    public final int changedFlags;

    /**
     * Reel constructor: fixes tag 4, which the default branch handles by casting item back to
     * ReelItem and data to q_2.
     */
    public DsPanelLambda(ReelItem reelItem, boolean z2, q_2 modifier, int i2, int i3) {
        this.tag = 4;
        this.item = reelItem;
        this.flag = z2;
        this.data = modifier;
        this.changed = i2;
        this.changedFlags = i3;
    }

    /**
     * General form with the tag as the last int. For tag 0, item must be a String and data a q_2;
     * for tag 3, item must be a Map and data a c_2.
     */
    public DsPanelLambda(Object obj, Object obj2, boolean z2, int i2, int i3, int i4) {
        this.tag = i4;
        this.item = obj;
        this.data = obj2;
        this.flag = z2;
        this.changed = i2;
        this.changedFlags = i3;
    }

    public DsPanelLambda(boolean z2, q_2 modifier, f_2 actionHolder, int i2, int i3, int i4) {
        this.tag = i4;
        this.flag = z2;
        this.data = modifier;
        this.item = actionHolder;
        this.changed = i2;
        this.changedFlags = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        n_2 p0 = (n_2) obj;
        int p1 = ((Integer) obj2).intValue();
        int changed = this.changed;
        int i = this.changedFlags;
        return switch (this.tag) {
            case 0 -> DsGroupedKt.groupedRow((String) this.item, (q_2) this.data, this.flag, changed, i, p0, p1);
            case 1 -> DsKitKt.recomposeKitToggleSection(this.flag, (q_2) this.data, (e_2) this.item, changed, i, p0, p1);
            case 2 -> QueuesUiKt.recomposeQueueToggle(this.flag, (q_2) this.data, (c_2) this.item, changed, i, p0, p1);
            case 3 -> SitesMoreUiKt.recomposeSiteMapSection((Map) this.item, (c_2) this.data, this.flag, changed, i, p0, p1);
            default -> ReelsPanelsKt.recomposeReelPanel((ReelItem) this.item, this.flag, (q_2) this.data, changed, i, p0, p1);
        };
    }
}

/*
 * Pairs a callback with one item and, on a no-argument invoke, passes both to one of six row or
 * card handlers chosen by kind. The item is stored as Object. Depending on kind it is cast to
 * DueItem, PendingSession, ItemSummary, WatchFaces.Face, WatchTimeline or WatchSection. The
 * callback is cast to I3.c_2 in every branch except kind 4, which needs I3.e_2. Whoever builds an
 * instance must match kind to the real types of both values, or invoke throws ClassCastException.
 */
package fun.harshit.leetcodecompanion.ui;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class ItemActionThunk implements I3.a_2 {
    public final int kind;
    // Declared as u3.f_2 and narrowed separately in each branch of invoke.
    public final u3.f_2 callback;
    public final Object item;

    public ItemActionThunk(u3.f_2 callback, Object item, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    DueItem item = (DueItem) this.item;
                    return SitesMoreUiKt.dueRow$lambda$6$lambda$5$lambda$4((I3.c_2) callback, item);
                }
            case 1:
                {
                    PendingSession item = (PendingSession) this.item;
                    return SitesMoreUiKt.pendingPracticeRow$lambda$8$lambda$7$lambda$6((I3.c_2) callback, item);
                }
            case 2:
                return SitesMoreUiKt.itemEntry$lambda$15$lambda$14((I3.c_2) callback, (ItemSummary) this.item);
            case 3:
                {
                    WatchFaces.Face item = (WatchFaces.Face) this.item;
                    return WatchFacePickerKt.WatchFacePicker$lambda$5$lambda$4$lambda$3((I3.c_2) callback, item);
                }
            case 4:
                {
                    WatchTimeline item = (WatchTimeline) this.item;
                    return WatchUi2Kt.WatchDetailCard$lambda$8$lambda$6$lambda$5((I3.e_2) callback, item);
                }
            // Every kind above 4, not only 5, is treated as a WatchSection.
            default:
                {
                    WatchSection item = (WatchSection) this.item;
                    return WatchUiKt.WatchDetailCard$lambda$0$lambda$5$lambda$4((I3.c_2) callback, item);
                }
        }
    }
}

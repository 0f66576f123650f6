/*
 * Wraps one captured int and a selector into a one-argument function. invoke casts its argument to
 * the type the chosen target expects, passes the int along with it, and returns that target's
 * result. Selectors 0-6 take AmbientSettings, 7-8 IntelFilters, 9-12 WatchTimeline, 13-14 other
 * types, and the default a WatchDoc.
 */
package fun.harshit.leetcodecompanion.ui;

import kotlin.jvm.functions.Function1;

/**
 * Applies a fixed int value to the given argument; the selector picks the update.
 */
public final class AmbientSettingsDispatcher implements Function1 {
    /**
     * Handed unchanged to whichever target runs; its meaning is fixed by that target, not here.
     */
    public final int value;
    public final int selector;

    /**
     * Argument order is value then selector, so swapping them at a call site silently routes to a
     * different target.
     */
    public AmbientSettingsDispatcher(int value, int r2) {
        this.selector = r2;
        this.value = value;
    }

    @Override
    public final Object invoke(Object p1) {
        // Any selector outside 0-14, negatives included, falls to the default and treats the
        // argument as a WatchDoc. An argument of the wrong type for the chosen case throws
        // ClassCastException.
        switch (selector) {
            case 0: return AmbientUiKt$SettingsContent$1.applySttEngine(value, (AmbientSettings) p1);
            case 1: return AmbientUiKt$SettingsContent$1$12.updateRetentionDays(value, (AmbientSettings) p1);
            case 2: return AmbientUiKt$SettingsContent$1$8.withMinGapSec(value, (AmbientSettings) p1);
            case 3: return AmbientUiKt$SettingsContent$1$8.withDailyCallCap(value, (AmbientSettings) p1);
            case 4: return AmbientUiKt$SettingsContent$1$8.withBuzzBudget(value, (AmbientSettings) p1);
            case 5: return AmbientUiKt$SettingsContent$1$8.withConvGapMin(value, (AmbientSettings) p1);
            case 6: return AmbientUiKt$SettingsContent$1$8.withContextSeconds(value, (AmbientSettings) p1);
            case 7: return IntelUiKt$PlanCard$3.copyWithPerDay(value, (IntelFilters) p1);
            case 8: return IntelUiKt$PlanCard$3.copyWithDays(value, (IntelFilters) p1);
            case 9: return WatchUi2Kt$TimelineEditor$1$3.removeSegmentAt(value, (WatchTimeline) p1);
            case 10: return WatchUi2Kt$TimelineEditor$1$3.moveSegmentDown(value, (WatchTimeline) p1);
            case 11: return WatchUi2Kt$TimelineEditor$1$3.duplicateSegmentAt(value, (WatchTimeline) p1);
            case 12: return WatchUi2Kt$TimelineEditor$1$3.moveSegmentUp(value, (WatchTimeline) p1);
            case 13: return NotesKt.describeRating(value, (G0.A_2) p1);
            case 14: return StatPageScope.rowKey(value, (v3.D_2) p1);
            default: return WatchUiKt.withRefreshMinutes(value, (WatchDoc) p1);
        }
    }
}

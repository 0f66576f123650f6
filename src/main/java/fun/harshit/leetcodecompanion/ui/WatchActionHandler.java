/*
 * Applies one watch setting change through a WatchController. kind picks among nineteen setters:
 * kinds 0 to 11 call WatchUi2Kt editors, and 12 onward call WatchUiKt. The single invoke argument
 * is cast or unboxed to the type that setter takes, then passed along with the controller.
 */
package fun.harshit.leetcodecompanion.ui;

import java.util.List;

    public final class WatchActionHandler implements I3.c_2 {
        // selects which handler invoke() runs
        public final int kind;
        public final WatchController controller;

        /**
         * Only the controller is captured; every other value a setter needs arrives as the invoke
         * argument.
         */
        public WatchActionHandler(WatchController controller, int kind) {
            this.kind = kind;
            this.controller = controller;
        }

    @Override public final Object invoke(Object obj) {
        switch (this.kind) {
            // The Boolean kinds (0, 5, 8, 10, 11 and 16) unbox the argument, so null throws
            // NullPointerException. Kinds taking a List, String or I3.c_2 let null through their
            // cast.
            case 0:
                boolean buzz = ((Boolean) obj).booleanValue();
                return WatchUi2Kt.editBuzzOnNewDaily(this.controller, buzz);
            // Kinds 1 and 2 both take an I3.c_2 argument; 1 goes to editPacerTimelines and 2 to
            // applyPacerEdit.
            case 1:
                return WatchUi2Kt.editPacerTimelines(this.controller, (I3.c_2) obj);
            case 2:
                return WatchUi2Kt.applyPacerEdit(this.controller, (I3.c_2) obj);
            case 3:
                return WatchUi2Kt.editPinnedApps(this.controller, (List) obj);
            case 4:
                return WatchUi2Kt.editHiddenApps(this.controller, (List) obj);
            case 5:
                boolean showAll = ((Boolean) obj).booleanValue();
                return WatchUi2Kt.editShowAllApps(this.controller, showAll);
            case 6:
                return WatchUi2Kt.editDailyReminder(this.controller, (String) obj);
            case 7:
                return WatchUi2Kt.editContestReminders(this.controller, (List) obj);
            case 8:
                boolean nudge = ((Boolean) obj).booleanValue();
                return WatchUi2Kt.editRevisionNudge(this.controller, nudge);
            case 9:
                return WatchUi2Kt.editSites(this.controller, (List) obj);
            case 10:
                boolean showQueue = ((Boolean) obj).booleanValue();
                return WatchUi2Kt.editShowQueue(this.controller, showQueue);
            case 11:
                boolean allowSkip = ((Boolean) obj).booleanValue();
                return WatchUi2Kt.editAllowSkip(this.controller, allowSkip);
            // Kind 12 is the first WatchUiKt target and expects a P.K_2 value for
            // startTrackingEffect.
            case 12:
                return WatchUiKt.startTrackingEffect(this.controller, (P.K_2) obj);
            case 13:
                return WatchUiKt.setTilesOrder(this.controller, (List) obj);
            case 14:
                return WatchUiKt.setAccent(this.controller, (WatchAccent) obj);
            case 15:
                // Kind 15 unboxes an Integer minute count for setRefreshMinutes.
                int intValue = ((Integer) obj).intValue();
                return WatchUiKt.setRefreshMinutes(this.controller, intValue);
            case 16:
                boolean show24h = ((Boolean) obj).booleanValue();
                return WatchUiKt.setShow24h(this.controller, show24h);
            case 17:
                return WatchUiKt.setFace(this.controller, (String) obj);
            // Every kind above 17 sets the weather place from a String argument.
            default:
                return WatchUiKt.setWeatherPlace(this.controller, (String) obj);
        }
    }
}

/*
 * Holds one P.l0_2 value and, when invoked with no arguments, passes it to one of twenty-four
 * recorder, rules, sites or watch functions, so one class covers many single-state actions. The
 * selector fixed at construction decides which one runs. Each invoke hands the target the same
 * reference the constructor received.
 */
package fun.harshit.leetcodecompanion.ui;

// No-argument callback acting on a single state holder; selector picks the action.
public final class RecorderRulesInvoker implements I3.a_2 {
    public final int selector;
    public final P.l0_2 state;

    /**
     * Named targets are 0 to 22; 23 and every out-of-range value, negatives included, run
     * clearDeviceSelection.
     */
    public RecorderRulesInvoker(P.l0_2 state, int selector) {
        this.selector = selector;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Cases are grouped by file: 0 to 1 recorder, 2 to 4 rules, 5 to 11 sites, 12 to 17
        // WatchUi2Kt, and 18 onward WatchUiKt. Renumbering any case would send existing callers'
        // selectors to different actions.
        switch (this.selector) {
            case 0:
                return RecorderCardKt.dismissMicFlag(this.state);
            case 1:
                return RecorderCardKt.enableFlag(this.state);
            case 2:
                return RulesKt.clearEditFlag(this.state);
            case 3:
                return RulesKt.clearSaveFlag(this.state);
            case 4:
                return RulesKt.hideSheet(this.state);
            case 5:
                return SitesMoreUiKt.updateState(this.state);
            case 6:
                return SitesMoreUiKt.exportCardAction(this.state);
            case 7:
                return SitesMoreUiKt.collapseFlag(this.state);
            case 8:
                return SitesMoreUiKt.clearSelectedRow(this.state);
            case 9:
                return SitesMoreUiKt.skillTreeToggle(this.state);
            case 10:
                return SitesMoreUiKt.patternsToggle(this.state);
            case 11:
                return SitesUiKt.hideSheetState(this.state);
            case 12:
                return WatchUi2Kt.dismissLiveDialog(this.state);
            case 13:
                return WatchUi2Kt.closeActivityDialog(this.state);
            case 14:
                return WatchUi2Kt.clearDailyDialog(this.state);
            case 15:
                return WatchUi2Kt.clearPacerSelection(this.state);
            case 16:
                return WatchUi2Kt.clearPacerTimeline(this.state);
            case 17:
                return WatchUi2Kt.closeDeleteDialog(this.state);
            case 18:
                return WatchUiKt.clearReadyMessage(this.state);
            case 19:
                return WatchUiKt.clearQuietField(this.state);
            case 20:
                return WatchUiKt.clearTilesValue(this.state);
            case 21:
                return WatchUiKt.showSheet(this.state);
            case 22:
                return WatchUiKt.hideSheet(this.state);
            default:
                return WatchUiKt.clearDeviceSelection(this.state);
        }
    }
}

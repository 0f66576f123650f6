/*
 * Factory whose no-argument invoke calls one of thirty creators chosen by the stored kind and
 * returns its result. The creators are named for search query and filter state, other-site contest
 * and submission state, a stats scroll state, the watch session api, and watch screen text, dialog
 * and selection state. No field besides the kind is captured, so instances with the same kind
 * behave identically.
 */
package fun.harshit.leetcodecompanion.ui;

public final class SearchSupplier implements I3.a_2 {
    public final int kind;

    /**
     * Any int is accepted. Values 0 to 28 pick their listed creator, and everything else, for
     * example 29 or -1, reaches newMessageDraftState.
     */
    public SearchSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 8 go to SearchKt, 9 to 18 to SitesMoreUiKt, 19 to StatsKt, 20 to
        // WatchSession, and 21 onward to WatchUi2Kt. A new creator must take a kind number no
        // other case uses.
        switch (this.kind) {
            case 0:
                return SearchKt.newQModeState();
            case 1:
                return SearchKt.newQueryTextState();
            case 2:
                return SearchKt.newRefreshingState();
            case 3:
                return SearchKt.newPageIndexState();
            case 4:
                return SearchKt.newRecencyState();
            case 5:
                return SearchKt.newRecencyStateEmpty();
            case 6:
                return SearchKt.newSolvedState();
            case 7:
                return SearchKt.newRatingMinState();
            case 8:
                return SearchKt.newRatingMaxState();
            case 9:
                return SitesMoreUiKt.newOtherContestsCell();
            case 10:
                return SitesMoreUiKt.otherSiteContests();
            case 11:
                return SitesMoreUiKt.newOtherContestsFlag();
            case 12:
                return SitesMoreUiKt.newSubmissionsFlag();
            case 13:
                return SitesMoreUiKt.newSubmissionsPage();
            case 14:
                return SitesMoreUiKt.newSubmissionsOrder();
            case 15:
                return SitesMoreUiKt.newSubmissionsCell();
            case 16:
                return SitesMoreUiKt.submissionsScreenDefault();
            case 17:
                return SitesMoreUiKt.skillTreeBodyLambda();
            case 18:
                return SitesMoreUiKt.createNullableState();
            case 19:
                return StatsKt.createScrollState();
            case 20:
                return WatchSession.getApi();
            case 21:
                return WatchUi2Kt.newInterviewTextState();
            case 22:
                return WatchUi2Kt.newDailyDialogState();
            case 23:
                return WatchUi2Kt.rememberReminderText();
            case 24:
                return WatchUi2Kt.newContestDialogState();
            case 25:
                return WatchUi2Kt.newTimelineSelectionState();
            case 26:
                return WatchUi2Kt.newPacerTextState();
            case 27:
                return WatchUi2Kt.newMessageTextState();
            case 28:
                return WatchUi2Kt.newVibrateState();
            default:
                return WatchUi2Kt.newMessageDraftState();
        }
    }
}

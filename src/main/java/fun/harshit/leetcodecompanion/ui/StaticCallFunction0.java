/*
 * Zero-argument function that calls one of thirty no-argument static methods picked by id and
 * returns its result. The call is made on every invoke, so each invocation yields whatever that
 * method returns at that moment.
 */
package fun.harshit.leetcodecompanion.ui;

public final class StaticCallFunction0 implements I3.a_2 {
    public final int id;

    public StaticCallFunction0(int id) {
        this.id = id;
    }

    @Override
    public final Object invoke() {
        // Ids 0 to 28 each name a method, and any other id, negative or 29 and up, falls to
        // newSearchQueryState. A bad id therefore returns a value instead of throwing.
        switch (this.id) {
            case 0:
                return MistakesKt.blankTextState();
            case 1:
                return NotesKt.createSortState();
            case 2:
                return NotesKt.createDiscardDialogState();
            case 3:
                return NotesKt.createNullElementState();
            case 4:
                return NotesKt.createRefreshingState();
            case 5:
                return QueuesUiKt.defaultWatchLater();
            case 6:
                return QueuesUiKt.createSelectedQueueState();
            case 7:
                return QueuesUiKt.createArchivedState();
            case 8:
                return RatingUiKt.createEloState();
            case 9:
                return ReaderKt.createReaderState();
            case 10:
                // Ids 10 to 15 select the RecorderCallbacks defaults.
                return RecorderCallbacks.defaultOnPause();
            case 11:
                return RecorderCallbacks.defaultOnSettings();
            case 12:
                return RecorderCallbacks.defaultOnTest();
            case 13:
                return RecorderCallbacks.defaultOnOpenAppSettings();
            case 14:
                return RecorderCallbacks.defaultOnMic();
            case 15:
                return RecorderCallbacks.defaultOnChecklist();
            case 16:
                return RecorderCardKt.newDialogFlag();
            case 17:
                return RecorderCardKt.newFlagState();
            case 18:
                // Ids 18 to 24 all call RulesKt methods, with id 21 calling noOp.
                return RulesKt.createRuleState();
            case 19:
                return RulesKt.createLoadingFlag();
            case 20:
                return RulesKt.createScreenFlag();
            case 21:
                return RulesKt.noOp();
            case 22:
                return RulesKt.createPageState();
            case 23:
                return RulesKt.createSheetFlag();
            case 24:
                return RulesKt.createEditorFlag();
            case 25:
                return ScreensKt.emptyTextState();
            case 26:
                return SearchKt.newCompaniesState();
            case 27:
                return SearchKt.newTopicsState();
            case 28:
                return SearchKt.newSortState();
            default:
                return SearchKt.newSearchQueryState();
        }
    }
}

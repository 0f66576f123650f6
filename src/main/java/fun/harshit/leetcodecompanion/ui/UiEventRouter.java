/*
 * A one-argument callback whose only state is its kind. invoke() hands the argument to one of
 * thirty handlers spread across library, map, notes, reader, recorder, rules, screens, search,
 * stats and watch code. Each case casts the argument to the type its handler expects: u3.l_2,
 * G0.A_2, JsonElement, Rule, Integer, WatchCommand or WatchEvent. Because the class carries no
 * other data, two instances with the same kind behave identically.
 */
package fun.harshit.leetcodecompanion.ui;

import kotlinx.serialization.json.JsonElement;

public final class UiEventRouter implements I3.c_2 {
    @Override
    public final Object invoke(Object obj) {
        // Neighbouring kinds expect different argument types; for example, kind 6 takes a u3.l_2
        // and kind 7 a JsonElement. Passing an argument meant for another kind fails with
        // ClassCastException.
        switch (this.kind) {
            case 0:
                return LibraryKt$PlaybookPage$2.getTypeKey((u3.l_2) obj);
            case 1:
                return LibraryKt$SystemDesignPage$2.getItemKey((u3.l_2) obj);
            case 2:
                return MapPlotsKt$MapView$info$1.applyDefaults((G0.A_2) obj);
            case 3:
                return NotesKt$NotesScreen$list$1$1$5.itemKey((JsonElement) obj);
            case 4:
                return QueuesUiKt$SessionContent$1$1$1.hideSemantics((G0.A_2) obj);
            case 5:
                return ReaderKt$InsightsTab$2.insightKey((u3.l_2) obj);
            case 6:
                return ReaderKt$ProblemReader$1$1$7$7.itemSortKey((u3.l_2) obj);
            case 7:
                return ReaderKt$ProblemReader$1$1$7$7.sourceRank((JsonElement) obj);
            case 8:
                return ReaderKt$ProblemReader$1$1$7$7.isFailedSubmission((JsonElement) obj);
            // Kinds 9 to 15 each forward to a different handler on the same RecorderCardContent
            // class. Renumbering them changes which handler an existing instance reaches.
            case 9:
                return RecorderCardKt$RecorderCardContent$1.dismissPermissionPrompt((G0.A_2) obj);
            case 10:
                return RecorderCardKt$RecorderCardContent$1.pauseRecorderRequest((G0.A_2) obj);
            case 11:
                return RecorderCardKt$RecorderCardContent$1.startRecorderRequest((G0.A_2) obj);
            case 12:
                return RecorderCardKt$RecorderCardContent$1.restartRecorderRequest((G0.A_2) obj);
            case 13:
                return RecorderCardKt$RecorderCardContent$1.resetRecorderRequest((G0.A_2) obj);
            case 14:
                return RecorderCardKt$RecorderCardContent$1.stopRecorderRequest((G0.A_2) obj);
            case 15:
                return RecorderCardKt$RecorderCardContent$1.confirmFocusReset((G0.A_2) obj);
            case 16:
                return RecorderCardKt$RecorderCardContent$1$1$3.hideSemantics((G0.A_2) obj);
            case 17:
                return RulesKt$RuleEditor$1$2$4$1$1.elementKey((JsonElement) obj);
            case 18:
                return RulesKt$RulesScreen$list$1$1$4.ruleKey((Rule) obj);
            case 19:
                return ScreensKt$ProfileScreen$2.roundKey((u3.l_2) obj);
            case 20:
                return ScreensKt$RecommendationsScreen$2.recommendationKey((u3.l_2) obj);
            case 21:
                return ScreensKt$TodayScreen$2.itemKey((u3.l_2) obj);
            case 22:
                return ScreensKt$TodayScreen$2.itemContentType((u3.l_2) obj);
            case 23:
                return SearchKt$LeetCodeSearchPage$3$2.itemKey((u3.l_2) obj);
            case 24:
                return StatPageScope$heading$1.headingSemantics((G0.A_2) obj);
            case 25:
                return Stats2Kt$PriorityPage$2$1$1$1.setHeadingSemantics((G0.A_2) obj);
            // Kind 26 passes the Integer straight to identity, and a null argument is cast without
            // error and reaches it as null.
            case 26:
                return StatsKt$StatsScreen$1.identity((Integer) obj);
            case 27:
                return WatchUi2Kt$ActivityContent$1.commandKey((WatchCommand) obj);
            case 28:
                return WatchUi2Kt$ActivityContent$1.eventKey((WatchEvent) obj);
            // Kind 29 and any value outside 0 to 28 end up here at onDismiss, with the argument
            // cast to G0.A_2.
            default:
                return WatchUi2Kt$LiveControlCard$1.onDismiss((G0.A_2) obj);
        }
    }

    /**
     * The kind is stored without a range check.
     */
    public UiEventRouter(int i) {
        this.kind = i;
    }

    // Selects which UI callback invoke() forwards to.
    public final int kind;
}

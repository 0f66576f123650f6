package fun.harshit.leetcodecompanion.ui;

import kotlin.jvm.functions.Function1;

/**
 * Single-argument callback that passes the captured state and the
 * argument to the helper chosen by {@code kind}.
 */
public final class ValueCallbackDispatch implements Function1 {
    /**
     * Values 0 to 28 each name one helper. Any other value, negatives included, reaches
     * onNameChanged.
     */
    public final int kind;
    /**
     * Shared by every kind. Each helper receives it first and the argument second.
     */
    public final P.l0_2 state;

    public ValueCallbackDispatch(P.l0_2 state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object argument) {
        // The argument's type depends on kind: a String for text inputs, a Boolean for toggles, or
        // a model object such as MeterIp, Cond or WatchSection. A mismatch throws
        // ClassCastException at the cast.
        switch (kind) {
            case 0:  return AmbientUiKt$DataTab$5.selectMeterIp(state, (MeterIp) argument);
            // Unboxing a null Boolean throws NullPointerException, so the toggle kinds 1, 4, 7, 12
            // and 14 need a non-null argument.
            case 1:  { boolean value = ((Boolean) argument).booleanValue(); return CatalogKt$SimilarSheet$1.updateOppositeFlag(state, value); }
            case 2:  return ExtraKt$AlertsScreen$2$3$1$1$7.onQueryChanged(state, (String) argument);
            case 3:  return InboxKt$InboxScreen$detail$1.setDetailSlug(state, (String) argument);
            case 4:  { boolean value = ((Boolean) argument).booleanValue(); return IntelModelUiKt$Regression$1.setOnlySignificant(state, value); }
            case 5:  return IntelUiKt$IntelFilterBar$1.setQuery(state, (String) argument);
            case 6:  return IntelUiKt$IntelFilterBar$1$10.setTopicQuery(state, (String) argument);
            case 7:  { boolean value = ((Boolean) argument).booleanValue(); return MapPlotsKt$MapView$controls$1.setExplore(state, value); }
            case 8:  return MistakesKt$MistakesBody$review$1$1$1$3$1$1$7$1$1.appendExplanation(state, (String) argument);
            // Kinds 9 to 12 all go to one note editor helper class, one kind per field: title,
            // slug, body and pinned.
            case 9:  return NotesKt$NoteEditor$1$2.setTitle(state, (String) argument);
            case 10: return NotesKt$NoteEditor$1$2.setSlug(state, (String) argument);
            case 11: return NotesKt$NoteEditor$1$2.setBody(state, (String) argument);
            case 12: { boolean value = ((Boolean) argument).booleanValue(); return NotesKt$NoteEditor$1$2.setPinned(state, value); }
            case 13: return QueuesUiKt$QueuesPage$3$2.selectOpenId(state, (QueueSummary) argument);
            case 14: { boolean value = ((Boolean) argument).booleanValue(); return RecorderCardKt$RecorderCard$17$1.setDontAsk(state, value); }
            case 15: return RulesKt$RuleEditor$1$2$3$1$2$1$1.withNumericValue(state, (Cond) argument);
            case 16: return RulesKt$RuleEditor$5.onTextChanged(state, (String) argument);
            case 17: return SearchKt$LeetCodeSearchPage$3$2$1$1$2$1.updateCompanyQuery(state, (String) argument);
            case 18: return SearchKt$LeetCodeSearchPage$3$2$1$1$5$1.setWords(state, (String) argument);
            // Kinds 19 and 20 pass the rating bounds on as the raw String argument.
            case 19: return SearchKt$LeetCodeSearchPage$3$2$1$1$6$1.setRatingMin(state, (String) argument);
            case 20: return SearchKt$LeetCodeSearchPage$3$2$1$1$6$1.setRatingMax(state, (String) argument);
            case 21: return SearchKt$LeetCodeSearchPage$3$2$1$1$6$1.setTopics(state, (String) argument);
            case 22: return SitesMoreUiKt$SubmissionsScreen$4.selectRow(state, (SubmissionRow) argument);
            case 23: return WatchUi2Kt$LiveControlCard$1.selectTimeline(state, (String) argument);
            case 24: return WatchUi2Kt$MessageSection$3.setTarget(state, (String) argument);
            case 25: return WatchUi2Kt$PacerSection$3.setPacerText(state, (String) argument);
            case 26: return WatchUi2Kt$PacerSection$9.setPacerValue(state, (String) argument);
            case 27: return WatchUi2Kt$PacerSection$live$1$1.setLiveText(state, (String) argument);
            case 28: return WatchUiKt$WatchReady$3$1$1.selectSection(state, (WatchSection) argument);
            default: return WatchUiKt$WatchesSection$4.onNameChanged(state, (String) argument);
        }
    }
}

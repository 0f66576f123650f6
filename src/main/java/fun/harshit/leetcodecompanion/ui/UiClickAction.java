/*
 * Turns one state holder into a no-argument action whose invoke hands the holder to one of thirty
 * static handlers and returns that handler's result. The mode given at construction picks the
 * handler, so one class serves many screens; adding a handler means adding a case and creating
 * instances with the new mode number.
 */
package fun.harshit.leetcodecompanion.ui;

public final class UiClickAction implements I3.a_2 {
  // Selects which of the thirty calls invoke() makes.
  public final int mode;

  public final P.l0_2 state;

  public UiClickAction(P.l0_2 state, int mode) {
    this.mode = mode;
    this.state = state;
  }

  @Override
  public final Object invoke() {
    P.l0_2 state = this.state;
    // Mode values are fixed indices into this switch. Inserting or renumbering a case shifts every
    // later handler, so existing callers using a given mode would reach a different handler.
    switch (this.mode) {
      case 0:
        return AmbientUiKt$AmbientScreen$3$1.tabFromName(state);
      case 1:
        return AmbientUiKt$AmbientScreen$3$1.isForegroundPolling(state);
      case 2:
        return AmbientUiKt$ChatsTab$3$1$1$1.openPicker(state);
      case 3:
        return AmbientUiKt$DataTab$2$2.dismissNaming(state);
      case 4:
        return AmbientUiKt$DataTab$5$1$5$1.toggleBreakdown(state);
      case 5:
        return AmbientUiKt$SettingsContent$1.toggleAdvanced(state);
      case 6:
        return HubKt$ExamActionsPage$2.dismissStartDialog(state);
      case 7:
        return HubKt$ExamActionsPage$2.dismissFinishDialog(state);
      case 8:
        return HubKt$ExamActionsPage$2$1$1$1.openConfirmStart(state);
      case 9:
        return InboxKt$InboxScreen$list$1$1$1.setConfirmClear(state);
      case 10:
        return InboxKt$QuestionDetail$3$2.showReading(state);
      case 11:
        return IntelModelUiKt$QList$1.toggleShowAll(state);
      case 12:
        return IntelModelUiKt$TopicBands$1.toggleShowAll(state);
      case 13:
        return IntelUiKt$DrilldownCard$2.toggleAll(state);
      case 14:
        return IntelUiKt$HistCard$1$3.toggleBars(state);
      // Modes 14 to 17 call four methods of the same class IntelUiKt$HistCard$1$3, just as 23 and
      // 24 share one class; within each group only the method differs.
      case 15:
        return IntelUiKt$HistCard$1$3.toggleCurve(state);
      case 16:
        return IntelUiKt$HistCard$1$3.toggleNormal(state);
      case 17:
        return IntelUiKt$HistCard$1$3.toggleBase(state);
      case 18:
        return IntelUiKt$TopicsCard$1.toggleShowAll(state);
      case 19:
        return IntelUiKt$TrendCard$3.toggleAll(state);
      case 20:
        return LibraryKt$ClustersPage$2$2$1$1$1$2.resetSort(state);
      case 21:
        return LibraryKt$LearnPage$5$1$1$1.clearSubject(state);
      case 22:
        return LibraryKt$LearnPage$7$1$1$1.clearSelection(state);
      case 23:
        return MapPlotsKt$MapView$controls$1$1$2.disableGaps(state);
      case 24:
        return MapPlotsKt$MapView$controls$1$1$2.enableGaps(state);
      case 25:
        return MistakesKt$MistakesBody$review$1$1$1$3$1.revealCard(state);
      case 26:
        return NotesKt$NotesScreen$detail$1.onCreateClick(state);
      case 27:
        return NotesKt$NotesScreen$list$1$1$1.onNewClick(state);
      case 28:
        return NotesKt$NotesScreen$list$1$1$5$1$1$2.onWriteFirst(state);
    }
    // Mode 29 and any value outside 0 to 28, negatives included, reach clearOpenId.
    return QueuesUiKt$QueuesPage$4.clearOpenId(state);
  }
}

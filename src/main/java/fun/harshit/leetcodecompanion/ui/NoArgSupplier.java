/*
 * Holds a text and a callback and, on each no-argument invoke, hands both to one of twelve
 * handlers picked by kind, returning that handler's result. The handlers are named for feedback,
 * catalog toggles, problem links, note deletion, contest URLs, a start click, queue removal,
 * problem rows and key selection. Every branch passes the callback first and the text second.
 */
package fun.harshit.leetcodecompanion.ui;

public final class NoArgSupplier implements I3.a_2 {
    public final String text;
    public final I3.c_2 callback;
    public final int kind;

    /**
     * With this constructor the kind comes first. For example, kind 3 gives openProblem, and 11 or
     * any value above 10 or below 0 gives invokeKeySelected.
     */
    public NoArgSupplier(int i, String str, I3.c_2 function1) {
        this.kind = i;
        this.callback = function1;
        this.text = str;
    }

    /**
     * Fixes kind 7, so an instance built here always calls startClick with the text as the start
     * title.
     */
    public NoArgSupplier(String str, I3.c_2 function1) {
        this.kind = 7;
        this.text = str;
        this.callback = function1;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return AmbientUiKt$FeedbackRow$1.pickFeedback(this.callback, this.text);
            case 1:
                return CatalogKt$CatalogContent$1$1$1$3$1.toggleDifficulty(this.callback, this.text);
            case 2:
                return CatalogKt$CatalogContent$1$1$1$4$1.toggleStatus(this.callback, this.text);
            case 3:
                return InterviewKt$InterviewPage$3$1.openProblem(this.callback, this.text);
            case 4:
                return MistakesKt$MistakesBody$review$1$1$1$3$1.openProblemLink(this.callback, this.text);
            case 5:
                return NotesKt$NoteEditor$1$1.runOnDelete(this.callback, this.text);
            case 6:
                String str = this.text;
                return SitesMoreUiKt$SiteContestCard$1$1$4.passUrl(this.callback, str);
            case 7:
                String startTitle = this.text;
                return WatchUi2Kt$LiveControlCard$1$1$8.startClick(this.callback, startTitle);
            case 8:
                return AmbientUiKt.prominentFeedback(this.callback, this.text);
            case 9:
                return QueuesUiKt.invokeRemoveCallback(this.callback, this.text);
            case 10:
                String str2 = this.text;
                return ScreensKt.problemRowClick(this.callback, str2);
            default:
                return WatchFacePickerKt.invokeKeySelected(this.callback, this.text);
        }
    }
}

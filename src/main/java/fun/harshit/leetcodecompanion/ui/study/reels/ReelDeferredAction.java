/*
 * Stores two objects and runs one of five two-argument helpers when invoked, with kind deciding
 * both the helper and the cast applied to each stored object.
 */
package fun.harshit.leetcodecompanion.ui.study.reels;

import I3.Function0;
import I3.Function1;

import P.l0_2;

import fun.harshit.leetcodecompanion.study.reels.Chapter;
import fun.harshit.leetcodecompanion.study.reels.PreviewLesson;

public final class ReelDeferredAction implements Function0 {
    public final int kind;
    public final Object source;
    public final Object value;

    public ReelDeferredAction(int kind, Object source, Object value) {
        this.kind = kind;
        this.source = source;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                Chapter chapter = (Chapter) value;
                return ReelsPanelsKt$ChapterList$1.seekToChapter((Function1) source, chapter);
            case 1:
                // Kind 1 reverses the usual roles: source holds the String and value holds the
                // l0_2, and the helper takes them in that swapped order.
                String text = (String) source;
                return ReelsReviewKt$NeedsChangesBody$1$2.toggleReason((l0_2) value, text);
            case 2:
                PreviewLesson lesson = (PreviewLesson) value;
                return ReelsReviewKt$ReviewListContent$1$2$1$1$1$1.openLesson((Function1) source, lesson);
            case 3:
                chapter = (Chapter) value;
                return ReelsFeedKt.chapterChips((ReelActions) source, chapter);
            default:
                // Any kind outside 0 to 3 expects source to be a Function1 and value a
                // PrefsActions.
                return ReelsPrefsKt.confirmRemoveDownloads((Function1) source, (PrefsActions) value);
        }
    }

}

/*
 * Applies one stored subject and the single argument to one of four helpers; kind fixes the type
 * of the subject as well as the type of the argument.
 */
package fun.harshit.leetcodecompanion.ui.study.reels;

import fun.harshit.leetcodecompanion.media.reels.PlayerSnap;
import fun.harshit.leetcodecompanion.study.reels.PackState;
import fun.harshit.leetcodecompanion.study.reels.PreviewLesson;

import I3.Function1;

public final class ReelUiHandler implements Function1 {
    public final int kind;
    public final Object subject;

    public ReelUiHandler(Object subject, int kind) {
        this.kind = kind;
        this.subject = subject;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                // Kind 0 unboxes the argument as an Integer, so a null argument throws
                // NullPointerException; kinds 1 and 2 expect a G0.A_2 and any other kind expects a
                // PreviewLesson.
                int intValue = (Integer) value;
                return ReelsFeedKt.pageKey((ReelsUiState) subject, intValue);
            case 1:
                return ReelsFeedKt.VideoOverlay2((PlayerSnap) subject, (G0.A_2) value);
            case 2:
                return ReelsFeedKt.downloadBadgeSemantics((PackState) subject, (G0.A_2) value);
            default:
                return ReelsReviewKt.onLessonOpened((Function1) subject, (PreviewLesson) value);
        }
    }
}

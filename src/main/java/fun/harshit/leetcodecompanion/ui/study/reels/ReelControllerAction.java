/*
 * Defers a single-object call to one of six helpers, casting the stored target to the type that
 * kind requires.
 */
package fun.harshit.leetcodecompanion.ui.study.reels;

import I3.Function0;

import P.i0_2;

public final class ReelControllerAction implements Function0 {
    public final int kind;
    public final Object target;

    public ReelControllerAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // The target must match the kind: ReelsController for 0, ReelsUiState for 1, w.I for 2,
        // and so on; any kind above 4 or below 0 casts it to i0_2.
        switch (kind) {
            case 0:
                return ReelsController.runOnEnded((ReelsController) target);
            case 1:
                return ReelsFeedKt.currentPageIndex((ReelsUiState) target);
            case 2:
                return ReelsFeedKt.snapshotSettled((w.I) target);
            case 3:
                return ReelsHomeKt.backAction((ReelsHomeKt$ReelsScreen$actions$1$1) target);
            case 4:
                return ReelsReviewKt.onBackClicked((ReelsReviewKt$PreviewPlayer$actions$1$1) target);
            default:
                return ReelsReviewKt.incrementRetryCount((i0_2) target);
        }
    }
}

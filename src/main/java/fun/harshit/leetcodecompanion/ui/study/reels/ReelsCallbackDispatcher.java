/*
 * Single-argument callback with no captured state. The kind code alone chooses one of thirteen
 * static targets, and the argument is cast to the type that target takes.
 */
package fun.harshit.leetcodecompanion.ui.study.reels;

public final class ReelsCallbackDispatcher implements I3.c_2 {
    public final int kind;

    public ReelsCallbackDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p0) {
        // Most branches cast to G0.A_2. Kinds 3 and 11 expect a String and kind 10 expects a
        // Boolean, so passing the wrong type for a kind throws ClassCastException. Kind 12 and any
        // unlisted value, for example 20, reach the default branch.
        switch (this.kind) {
            case 0:
                return ReelsFeedKt$VideoOverlay$5.applySemantics((G0.A_2) p0);
            case 1:
                return ReelsPanelsKt$PredictPanel$1.applySemantics((G0.A_2) p0);
            case 2:
                return ReelsPanelsKt$RetrievalPanel$1.applySemantics((G0.A_2) p0);
            case 3:
                return ReelsController.resolveKey((String) p0);
            case 4:
                return ReelsFeedKt.overlaySemantics((G0.A_2) p0);
            case 5:
                return ReelsFeedKt.feedSemantics((G0.A_2) p0);
            case 6:
                return ReelsPanelsKt.predictSemantics((G0.A_2) p0);
            case 7:
                return ReelsPanelsKt.retrievalSemantics((G0.A_2) p0);
            case 8:
                return ReelsPanelsKt.hintSemantics((G0.A_2) p0);
            case 9:
                return ReelsPanelsKt.answerSemantics((G0.A_2) p0);
            case 10:
                return ReelsPrefsKt.onToggle((Boolean) p0);
            case 11:
                return ReelsReviewKt.mapLabel((String) p0);
            default:
                return ReelsReviewKt.applySemantics((G0.A_2) p0);
        }
    }
}

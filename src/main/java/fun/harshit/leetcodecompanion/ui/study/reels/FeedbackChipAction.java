/*
 * Wraps a one-argument callback as a no-argument function: invoke selects one static helper by
 * kind, passes it the stored callback and returns that helper's result unchanged.
 */
package fun.harshit.leetcodecompanion.ui.study.reels;

import I3.Function0;
import I3.Function1;

public final class FeedbackChipAction implements Function0 {
    public final int kind;
    public final Function1 callback;

    public FeedbackChipAction(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 5 each map to a fixed helper, and any other kind, negative or above 5, lands
        // in the default branch that calls onOpenIdCleared.
        switch (kind) {
            case 0:
                return ReelsPanelsKt$FeedbackChips$1$1.reportIncorrect(callback);
            case 1:
                return ReelsPanelsKt$FeedbackChips$1$1.reportConfusing(callback);
            case 2:
                return ReelsPanelsKt$FeedbackChips$1$1.reportTooFast(callback);
            case 3:
                return ReelsPanelsKt$FeedbackChips$1$1.reportTooEasy(callback);
            case 4:
                return ReelsPrefsKt$ReelsPrefsContent$3$1$1$3$1.confirmRemove(callback);
            case 5:
                return ReelsPrefsKt.dismissCallback(callback);
            default:
                return ReelsReviewKt.onOpenIdCleared(callback);
        }
    }

}

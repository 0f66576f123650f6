/*
 * Defers one call on the stored text: kind 0 hands it to createNoteState and any other kind to
 * createReasonState, returning the helper's result.
 */
package fun.harshit.leetcodecompanion.ui.study.reels;

import I3.Function0;

public final class ReviewTextAction implements Function0 {
    public final int kind;
    public final String text;

    public ReviewTextAction(String text, int kind) {
        this.kind = kind;
        this.text = text;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ReelsReviewKt.createNoteState(text);
            default:
                return ReelsReviewKt.createReasonState(text);
        }
    }
}

/*
 * Zero-argument callback that captures a ReelActions and an l0_2 value. When invoked, it hands
 * both to one of five static handlers picked by kind.
 */
package fun.harshit.leetcodecompanion.ui.study.reels;

import I3.a_2;

import P.l0_2;

public final class ReelActionsSupplier implements a_2 {
    public final ReelActions actions;
    public final int kind;
    public final l0_2 state;

    public ReelActionsSupplier(ReelActions actions, l0_2 state, int kind) {
        this.kind = kind;
        this.actions = actions;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 3 select the submit, skip, reveal and retry handlers in that order. Kind 4,
        // and any value outside 0 to 3 such as 7, falls through to submitReview.
        switch (this.kind) {
            case 0:
                return ReelsFeedKt$ReelsFeedContent$12$2.submitAction(this.actions, this.state);
            case 1:
                return ReelsFeedKt$ReelsFeedContent$12$2.skipAction(this.actions, this.state);
            case 2:
                return ReelsFeedKt$ReelsFeedContent$12$2.revealAction(this.actions, this.state);
            case 3:
                return ReelsFeedKt$ReelsFeedContent$12$2.retryAction(this.actions, this.state);
            default:
                return ReelsReviewKt.submitReview(this.actions, this.state);
        }
    }
}

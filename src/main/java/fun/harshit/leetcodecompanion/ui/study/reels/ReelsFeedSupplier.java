/*
 * Zero-argument callback over a single l0_2 value. Invoking it passes that value to one of
 * twenty-one static handlers chosen by kind. These handlers span the feed, home and review
 * screens, so the same class backs no-argument actions across all three that need only this one
 * value.
 */
package fun.harshit.leetcodecompanion.ui.study.reels;

import I3.a_2;

import P.l0_2;

public final class ReelsFeedSupplier implements a_2 {
    public final int kind;
    public final l0_2 state;

    /**
     * The argument order is state and then kind, unlike ReelsDeferredSupplier, which takes kind
     * first.
     */
    public ReelsFeedSupplier(l0_2 state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 9 target nested handler classes and kinds 10 to 19 target top-level ones.
        // Kind 20, or any value outside 0 to 19, calls toggleReview. For example, kind 12 calls
        // toggleMute with the stored state.
        switch (this.kind) {
            case 0:
                return ReelsFeedKt$ReelsFeedContent$10.toggleState(this.state);
            case 1:
                return ReelsFeedKt$ReelsFeedContent$12.toggleState(this.state);
            case 2:
                return ReelsFeedKt$ReelsFeedContent$4$4.dismiss(this.state);
            case 3:
                return ReelsFeedKt$ReelsFeedContent$4$5.show(this.state);
            case 4:
                return ReelsFeedKt$ReelsFeedContent$4$5.hide(this.state);
            case 5:
                return ReelsFeedKt$ReelsFeedContent$6.toggleState(this.state);
            case 6:
                return ReelsFeedKt$ReelsFeedContent$8.dismiss(this.state);
            case 7:
                return ReelsReviewKt$ReviewDecisionBar$1$approve$1.approve(this.state);
            case 8:
                return ReelsReviewKt$ReviewDecisionBar$1$changes$1.requestChanges(this.state);
            case 9:
                return ReelsReviewKt$ReviewDecisionBar$7.dismiss(this.state);
            case 10:
                return ReelsFeedKt.hideComments(this.state);
            case 11:
                return ReelsFeedKt.showComments(this.state);
            case 12:
                return ReelsFeedKt.toggleMute(this.state);
            case 13:
                return ReelsFeedKt.toggleCaptions(this.state);
            case 14:
                return ReelsFeedKt.showMenu(this.state);
            case 15:
                return ReelsFeedKt.hideMenu(this.state);
            case 16:
                return ReelsFeedKt.toggleDetails(this.state);
            case 17:
                return ReelsHomeKt.toggleSettings(this.state);
            case 18:
                return ReelsReviewKt.openReview(this.state);
            case 19:
                return ReelsReviewKt.closeReview(this.state);
            default:
                return ReelsReviewKt.toggleReview(this.state);
        }
    }
}

/*
 * Single-argument callback holding an androidx.lifecycle q_2 value and a ReelsController. It
 * passes both, with its P.K_2 argument, to one of two observeLifecycle handlers.
 */
package fun.harshit.leetcodecompanion.ui.study.reels;

public final class ReelsControllerHandler implements I3.c_2 {
    public final ReelsController controller;
    public final int kind;
    public final androidx.lifecycle.q_2 state;

    public ReelsControllerHandler(androidx.lifecycle.q_2 state, ReelsController controller, int kind) {
        this.kind = kind;
        this.state = state;
        this.controller = controller;
    }

    @Override
    public final Object invoke(Object r) {
        // Kind 0 uses the ReelsHomeKt handler and any other kind uses the ReelsReviewKt one. Both
        // branches cast the argument the same way.
        switch (this.kind) {
            case 0:
                P.K_2 it = (P.K_2) r;
                return ReelsHomeKt.observeLifecycle(this.state, this.controller, it);
            default:
                P.K_2 it2 = (P.K_2) r;
                return ReelsReviewKt.observeLifecycle(this.state, this.controller, it2);
        }
    }
}

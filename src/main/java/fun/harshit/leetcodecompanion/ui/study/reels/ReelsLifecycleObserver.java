/*
 * Implements androidx.lifecycle v_2 by relaying each b callback and its two arguments to a
 * screen-specific onLifecycleEvent, along with the stored ReelsController.
 */
package fun.harshit.leetcodecompanion.ui.study.reels;

public final class ReelsLifecycleObserver implements androidx.lifecycle.v_2 {
    public final ReelsController controller;
    public final int kind;

    public ReelsLifecycleObserver(ReelsController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void b(androidx.lifecycle.x_2 p0, androidx.lifecycle.o_2 p1) {
        // Kind 0 uses the ReelsHomeKt handler and any other kind uses the ReelsReviewKt one.
        // Nothing is returned from either branch.
        switch (this.kind) {
            case 0:
                ReelsHomeKt.onLifecycleEvent(this.controller, p0, p1);
                return;
            default:
                ReelsReviewKt.onLifecycleEvent(this.controller, p0, p1);
                return;
        }
    }
}

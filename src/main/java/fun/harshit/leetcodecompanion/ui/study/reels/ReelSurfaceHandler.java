/*
 * Binds a ReelsController to one of five helpers that take the controller and one more object,
 * chosen by kind; the single argument is cast to the type that helper expects.
 */
package fun.harshit.leetcodecompanion.ui.study.reels;

import android.content.Context;
import android.view.TextureView;

import I3.Function1;

public final class ReelSurfaceHandler implements Function1 {
    public final int kind;
    public final ReelsController controller;

    public ReelSurfaceHandler(ReelsController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final Object invoke(Object value) {
        // Kind 0 expects a Context, kinds 1 and 2 a TextureView, and kind 3 or any other value a
        // P.K_2; a mismatch throws ClassCastException.
        switch (kind) {
            case 0:
                return ReelsHomeKt$reelSurface$1.createTextureView(controller, (Context) value);
            case 1:
                return ReelsHomeKt$reelSurface$1.detachView(controller, (TextureView) value);
            case 2:
                return ReelsHomeKt$reelSurface$1.updateKeepScreenOn(controller, (TextureView) value);
            case 3:
                return ReelsHomeKt.disposeController(controller, (P.K_2) value);
            default:
                return ReelsReviewKt.disposeController(controller, (P.K_2) value);
        }
    }
}

/*
 * Wraps a d_2 so that it can be passed as a one-argument function. invoke hands the d_2 and its
 * argument, cast to O_2, to applyLayer for mode 0 or to applyMorphLayer for any other mode.
 */
package fun.harshit.core.ds;

import I3.Function1;

import i0.O_2;

import m.d_2;

public final class DsEnterTransition implements Function1 {
    public final d_2 animation;
    public final int mode;

    public DsEnterTransition(d_2 animation, int mode) {
        this.mode = mode;
        this.animation = animation;
    }

    @Override
    public final Object invoke(Object layerScope) {
        // Both helpers take the same argument types, so mode alone decides which one runs. The
        // caller's mode value is stored unchecked.
        switch (this.mode) {
            case 0:
                return DsExtraBKt$dsDialogEnter$1.applyLayer(
                    this.animation,
                    (O_2) layerScope
                );
            default:
                return DsMorphKt$DsMorphScreen$4$3.applyMorphLayer(
                    this.animation,
                    (O_2) layerScope
                );
        }
    }
}

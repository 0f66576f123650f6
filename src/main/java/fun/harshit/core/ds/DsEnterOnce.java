/*
 * A one-argument function that forwards a stored d_2 and float to one of two static helpers. The
 * helper is chosen by which constructor was used. The argument is cast to i0.O_2 for mode 0 and to
 * k0.f_2 otherwise.
 */
package fun.harshit.core.ds;

import I3.Function1;

import m.d_2;

public final class DsEnterOnce implements Function1 {
    public final int mode;
    public final float scale;
    public final d_2 target;

    /**
     * This overload takes the scale first and sets mode 1, which reaches drawScrim with the scale
     * before the target.
     */
    public DsEnterOnce(float scale, d_2 target) {
        this.mode = 1;
        this.scale = scale;
        this.target = target;
    }

    /**
     * This overload takes the target first and sets mode 0, which reaches applyLayer.
     */
    public DsEnterOnce(d_2 target, float scale) {
        this.mode = 0;
        this.target = target;
        this.scale = scale;
    }

    @Override
    public final Object invoke(Object drawScopeOrContentScope) {
        switch (this.mode) {
            case 0:
                return DsExtraBKt$dsEnterOnce$1.applyLayer(this.target, this.scale, (i0.O_2) drawScopeOrContentScope);
            default:
                return DsMorphKt$DsMorphScreen$4$3.drawScrim(this.scale, this.target, (k0.f_2) drawScopeOrContentScope);
        }
    }
}

/*
 * A one-argument function holding a flag, a float and one mode-specific payload, which invoke
 * forwards to applyPressScale, drawGlassLayers or largeTitleInlineAlpha. The payload is a P.v1_2,
 * a Pack or a P.h0_2 depending on mode. invoke casts its argument to k0.f_2 for mode 1 and to
 * i0.O_2 otherwise.
 */
package fun.harshit.core.ds;

import I3.Function1;

public final class DsPressEffect implements Function1 {
    public final int mode;
    public final Object payload;
    public final float scale;
    public final boolean flag;

    /**
     * Fixed to mode 0, with the payload typed as P.v1_2.
     */
    public DsPressEffect(boolean flag, float scale, P.v1_2 payload) {
        this.mode = 0;
        this.flag = flag;
        this.scale = scale;
        this.payload = payload;
    }

    /**
     * The caller chooses mode, and the payload is untyped. It must be a P.v1_2 for mode 0, a Pack
     * for mode 1, and a P.h0_2 for any other value. A mismatch fails only later, when invoke casts
     * it.
     */
    public DsPressEffect(boolean flag, Object payload, float scale, int mode) {
        this.mode = mode;
        this.flag = flag;
        this.payload = payload;
        this.scale = scale;
    }

    @Override
    public final Object invoke(Object drawScopeOrContentScope) {
        switch (this.mode) {
            case 0:
                return DsClarityStyleKt$clarityPressFx$1.applyPressScale(
                    this.flag,
                    this.scale,
                    (P.v1_2) this.payload,
                    (i0.O_2) drawScopeOrContentScope
                );
            case 1:
                return DsComponentsKt$dsGlass$1.drawGlassLayers(
                    this.flag,
                    (Pack) this.payload,
                    this.scale,
                    (k0.f_2) drawScopeOrContentScope
                );
            default:
                return DsClarityBarsKt.largeTitleInlineAlpha(
                    this.flag,
                    (P.h0_2) this.payload,
                    this.scale,
                    (i0.O_2) drawScopeOrContentScope
                );
        }
    }
}

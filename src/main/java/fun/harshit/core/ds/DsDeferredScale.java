/*
 * Pairs a float scale with a target so that a one-argument c_2 call can apply it. Kind 0 reads the
 * argument as k0's c_2 and calls edgeFade with an F0_2 target. Any other kind reads it as O_2 and
 * calls applyFlipFrame with a v1_2 target.
 */
package fun.harshit.core.ds;

import I3.c_2;

import P.v1_2;

import i0.O_2;

import n.F0_2;

public final class DsDeferredScale implements c_2 {
    // Selects which call invoke() dispatches to.
    public final int kind;
    public final float scale;
    /**
     * Typed Object because its real type depends on kind. A mismatch only shows up when invoke
     * casts it.
     */
    public final Object target;

    public DsDeferredScale(float scale, Object target, int kind) {
        this.kind = kind;
        this.scale = scale;
        this.target = target;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0: {
        k0.c_2 boxScope = (k0.c_2) arg;
        return DsComponentsKt.edgeFade(this.scale, (F0_2) this.target, boxScope);
            }
            default: {
        O_2 drawScope = (O_2) arg;
        return DsMotionKitKt.applyFlipFrame(this.scale, (v1_2) this.target, drawScope);
            }
        }
    }
}

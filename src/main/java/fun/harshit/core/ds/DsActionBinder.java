/*
 * Wraps an h0_2 target with a kind code so that one c_2 object can pass its single argument to one
 * of three static calls. Kind 0 reads the argument as q_2 for largeTitleScrollUpdate, and kind 1
 * reads it as v_2 for updateSegmentRowX.
 */
package fun.harshit.core.ds;

import I3.c_2;

import P.h0_2;

import U0.q_2;

import i0.O_2;

import x0.v_2;

public final class DsActionBinder implements c_2 {
    // Selects which call invoke() dispatches to.
    public final int kind;
    public final h0_2 target;

    public DsActionBinder(h0_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0: {
        q_2 scrollTarget = (q_2) arg;
        return DsClarityBarsKt.largeTitleScrollUpdate(this.target, scrollTarget);
            }
            case 1: {
        v_2 segmentRow = (v_2) arg;
        return DsControlsKt.updateSegmentRowX(this.target, segmentRow);
            }
            // Any kind other than 0 or 1 lands here, so the argument must then be an O_2 or the
            // cast throws ClassCastException.
            default: {
        O_2 drawScope = (O_2) arg;
        return DsControlsKt.applyBackScale(this.target, drawScope);
            }
        }
    }
}

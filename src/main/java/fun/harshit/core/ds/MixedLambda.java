/*
 * Routes a one-argument invoke(Object) to one of seven static calls, chosen by the selector passed
 * first to the constructor. Both captured values are stored as Object and cast per branch. The
 * invoke argument is cast or unboxed to the type that branch expects, so the constructor values
 * must match the types the selected branch uses.
 */
package fun.harshit.core.ds;

import I3.c_2;

import P.K_2;

import android.content.Context;

import java.util.List;

public final class MixedLambda implements c_2 {
    // Picks which call invoke() makes and how the two captured values are cast.
    public final int selector;
    public final Object first;
    public final Object second;

    public MixedLambda(int code, Object first, Object second) {
        this.selector = code;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.selector) {
            case 0:
                // Unboxes a Float, so a null or non-Float argument fails here before
                // chipFlowSpacing is called.
                float spacing = ((Float) p0).floatValue();
                return DsClarityComponentsKt.chipFlowSpacing((P.h0_2) this.first, (P.h0_2) this.second, spacing);
            case 1:
                k0.f_2 contentScope = (k0.f_2) p0;
                return DsComponentsKt.dsChipLayout((P.v1_2) this.first, (P.v1_2) this.second, contentScope);
            case 2:
                int selectedIndex = ((Integer) p0).intValue();
                return DsControlsKt.invokeSegmentOption((c_2) this.first, (List) this.second, selectedIndex);
            case 3:
                k0.f_2 drawScope = (k0.f_2) p0;
                return DsControlsKt.drawSegmentIndicator((m.d_2) this.first, (m.d_2) this.second, drawScope);
            case 4:
                x0.v_2 layoutScope = (x0.v_2) p0;
                return DsControlsKt.recordSegmentBounds((Z.A_2) this.first, (String) this.second, layoutScope);
            case 5:
                x0.v_2 flightScope = (x0.v_2) p0;
                return DsMotionKitKt.putFlightBox((DsFlightState) this.first, (String) this.second, flightScope);
            // Any selector from 6 upward, or any negative one, reaches this branch.
            default:
                K_2 effectScope = (K_2) p0;
                return SuiteThemeKt.registerThemeObserver((androidx.lifecycle.x_2) this.first, (Context) this.second, effectScope);
        }
    }
}

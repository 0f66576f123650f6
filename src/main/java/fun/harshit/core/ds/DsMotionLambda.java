/*
 * Turns a stored source object into a one-argument callback. The tag picks one of five static
 * functions, and each branch casts both the source and the argument to the types that function
 * takes.
 */
package fun.harshit.core.ds;

import I3.a_2;
import I3.c_2;
import P.K_2;
import java.util.ArrayList;
import l.m_2;
import x0.V_2;
import x0.v_2;

public final class DsMotionLambda implements c_2 {
    // Selects which callback body is invoked.
    public final int tag;

    public final Object source;

    /**
     * Tags 0 to 3 expect source to be, in order, an ArrayList, an a_2, a c_2 and a U0.c_2. Any
     * other tag expects a DsFlightState.
     */
    public DsMotionLambda(Object obj, int i2) {
        this.tag = i2;
        this.source = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        return switch (this.tag) {
            case 0 -> {
                V_2 $this$groupedRow = (V_2) obj;
                yield DsGroupedKt$DsInsetGroup$1$2$1.insetGroupRow((ArrayList) this.source, $this$groupedRow);
            }
            case 1 -> {
                K_2 $this$onDispose = (K_2) obj;
                yield DsClarityGalleryKt.onDisposeEffect((a_2) this.source, $this$onDispose);
            }
            case 2 -> {
                m_2 $this$DisposableEffect = (m_2) obj;
                yield DsExtraBKt.extraBRelay((c_2) this.source, $this$DisposableEffect);
            }
            case 3 -> {
                float it = ((Float) obj).floatValue();
                // Written fully qualified because the simple name c_2 is already imported as
                // I3.c_2.
                U0.c_2 $this$computeSwipeLimit = (U0.c_2) this.source;
                yield DsExtraDKt.computeSwipeLimit($this$computeSwipeLimit, it);
            }
            default -> {
                v_2 $this$graphicsLayer = (v_2) obj;
                yield DsMotionKitKt.applyHostOrigin((DsFlightState) this.source, $this$graphicsLayer);
            }
        };
    }
}

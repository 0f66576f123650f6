/*
 * Binds an N_2 value to one of two static functions. Invoke casts its single argument to O_2 and
 * passes it with the stored source, calling shimmerBlock for mode 0 and stateValue for any other
 * mode.
 */
package fun.harshit.core.ds;

import I3.c_2;
import i0.O_2;
import m.N_2;

public final class DsClarityLambda implements c_2 {
    // Selects which draw block is invoked.
    public final int mode;

    public final N_2 source;

    public DsClarityLambda(N_2 preferences, int i2) {
        this.mode = i2;
        this.source = preferences;
    }

    @Override
    public final Object invoke(Object obj) {
        return switch (this.mode) {
            case 0 -> {
                O_2 shimmerBlock = (O_2) obj;
                yield DsClarityComponentsKt.shimmerBlock(this.source, shimmerBlock);
            }
            default -> {
                O_2 stateValue = (O_2) obj;
                yield DsClarityStatesKt.stateValue(this.source, stateValue);
            }
        };
    }
}

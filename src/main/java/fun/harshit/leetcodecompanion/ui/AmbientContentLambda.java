/*
 * Holds one set of captured values and, when invoked with two arguments, hands them on to one of
 * two AmbientUiKt functions chosen by kind. The first argument is cast to P.n_2 and the second is
 * unboxed from Integer; both are passed after the captured values.
 */
package fun.harshit.leetcodecompanion.ui;

import java.util.List;
import java.util.Map;

public final class AmbientContentLambda implements I3.e_2 {
    // Selects which composable the lambda restarts.
    public final int kind;
    public final ServerMeter meter;
    public final List items;
    public final Map lookup;
    public final I3.c_2 onAction;
    public final int flags;

    /**
     * The last parameter sets kind and the one before it sets flags, so swapping them silently
     * picks a different target.
     */
    public AmbientContentLambda(ServerMeter meter, List list, Map map, I3.c_2 function1, int i, int i2) {
        this.kind = i2;
        this.meter = meter;
        this.items = list;
        this.lookup = map;
        this.onAction = function1;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only 0 reaches restartServerMeter; any other value, such as 1 or -1, falls to
        // restartServerMeterDetails.
        switch (this.kind) {
            case 0:
                P.n_2 p0 = (P.n_2) obj;
                int i = ((Integer) obj2).intValue();
                return AmbientUiKt.restartServerMeter(this.meter, this.items, this.lookup, this.onAction, this.flags, p0, i);
            default:
                P.n_2 p02 = (P.n_2) obj;
                int i2 = ((Integer) obj2).intValue();
                return AmbientUiKt.restartServerMeterDetails(this.meter, this.items, this.lookup, this.onAction, this.flags, p02, i2);
        }
    }
}

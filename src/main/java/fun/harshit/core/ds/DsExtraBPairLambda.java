/*
 * Adapts DsExtraBKt.combine to a two-argument function, casting both arguments to the U0 q_2 type.
 */
package fun.harshit.core.ds;

import U0.q_2;

import I3.Function2;

public final class DsExtraBPairLambda implements Function2 {
    @Override
    public final Object invoke(Object first, Object second) {
        return DsExtraBKt.combine((q_2) first, (q_2) second);
    }
}

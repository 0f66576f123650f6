/*
 * Adapts DsClarityStyleKt.measureLayout to a three-argument function, casting its arguments to
 * N_2, K_2 and b_2 in that order. A wrong type throws ClassCastException.
 */
package fun.harshit.core.ds;

import x0.N_2;
import x0.K_2;

import U0.b_2;

import I3.Function3;

public final class DsStyleLambda implements Function3 {
    @Override
    public final Object invoke(Object scope, Object measurable, Object constraints) {
        return DsClarityStyleKt.measureLayout(
                (N_2) scope,
                (K_2) measurable,
                (b_2) constraints);
    }
}

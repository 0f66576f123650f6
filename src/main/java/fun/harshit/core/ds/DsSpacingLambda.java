/*
 * Defers a call to animatedContentRestart or animatedSwapRestart, which take identical argument
 * lists. Both receive the target value, modifier, transition, content block, changed and defaults,
 * followed by invoke's own two arguments. The caller-supplied mode decides the target: 0 picks the
 * first, and any other value picks the second.
 */
package fun.harshit.core.ds;

import b0.q_2;

import I3.Function2;
import I3.Function3;

import P.n_2;

public final class DsSpacingLambda implements Function2 {
    public final int mode;
    /**
     * Passed on as an Object with no cast, so this class accepts a value of any type.
     */
    public final Object target;
    public final q_2 modifier;
    public final Function2 transition;
    public final Function3 content;
    public final int changed;
    public final int defaults;

    public DsSpacingLambda(Object target, q_2 modifier, Function2 transition, Function3 content, int changed, int defaults, int mode) {
        this.mode = mode;
        this.target = target;
        this.modifier = modifier;
        this.transition = transition;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        // changedFlags must be a non-null Integer, because it is unboxed before the call.
        switch (this.mode) {
            case 0:
                return DsExtra4cKt.animatedContentRestart(this.target, this.modifier, this.transition, this.content, this.changed, this.defaults, (n_2) composer, ((Integer) changedFlags).intValue());
            default:
                return DsExtraBKt.animatedSwapRestart(this.target, this.modifier, this.transition, this.content, this.changed, this.defaults, (n_2) composer, ((Integer) changedFlags).intValue());
        }
    }
}

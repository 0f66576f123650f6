/*
 * Stores the arguments for a deferred call to either tabBarRestart or clarityTabStrip and forwards
 * them when invoked. The two constructors fix mode 1 and mode 0 respectively. The shared extra
 * field carries an I3.g_2 in the first case and a List in the second, and invoke casts it back by
 * mode. invoke's second argument must be a non-null Integer.
 */
package fun.harshit.core.ds;

import I3.Function1;
import I3.Function2;

import b0.q_2;

import P.n_2;

import java.util.List;

public final class DsComponentsLambda implements Function2 {
    public final int mode;
    public final int width;
    public final int index;
    public final Function1 callback;
    public final q_2 modifier;
    public final boolean enabled;
    /**
     * Typed Object so that it can hold either value. A value of the wrong type for the mode raises
     * ClassCastException in invoke.
     */
    public final Object extra;
    public final int height;

    /**
     * Mode 1, which reaches clarityTabStrip through invoke's default branch. Here extra is the
     * I3.g_2.
     */
    public DsComponentsLambda(int width, int index, Function1 callback, q_2 modifier, boolean enabled, I3.g_2 extra, int height) {
        this.mode = 1;
        this.width = width;
        this.index = index;
        this.callback = callback;
        this.modifier = modifier;
        this.enabled = enabled;
        this.extra = extra;
        this.height = height;
    }

    /**
     * Mode 0. The list comes first, and index arrives sixth, after enabled, which matches the
     * position tabBarRestart gives it.
     */
    public DsComponentsLambda(List extra, int width, Function1 callback, q_2 modifier, boolean enabled, int index, int height) {
        this.mode = 0;
        this.extra = extra;
        this.width = width;
        this.callback = callback;
        this.modifier = modifier;
        this.enabled = enabled;
        this.index = index;
        this.height = height;
    }

    @Override
    public final Object invoke(Object composerOrParam, Object paramOrComposer) {
        // Both branches forward the same seven fields in their target's order, then the first
        // invoke argument cast to n_2 and the second unboxed from Integer.
        switch (this.mode) {
            case 0:
                return DsClarityBarsKt.tabBarRestart(
                    (List) this.extra,
                    this.width,
                    this.callback,
                    this.modifier,
                    this.enabled,
                    this.index,
                    this.height,
                    (n_2) composerOrParam,
                    ((Integer) paramOrComposer).intValue()
                );
            default:
                return DsClarityComponentsKt.clarityTabStrip(
                    this.width,
                    this.index,
                    this.callback,
                    this.modifier,
                    this.enabled,
                    (I3.g_2) this.extra,
                    this.height,
                    (n_2) composerOrParam,
                    ((Integer) paramOrComposer).intValue()
                );
        }
    }
}

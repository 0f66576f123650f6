/*
 * Defers one of three calls that share the argument list (modifier, content, changed, defaults).
 * The constructor stores these and a mode, and invoke forwards them with its own two arguments to
 * adaptiveLayoutRestart, surfaceRestart or sectionRestart.
 */
package fun.harshit.core.ds;

import I3.Function2;
import I3.Function3;

import b0.q_2;

import P.n_2;

public final class DsAdaptiveLambda implements Function2 {
    public final int mode;
    public final q_2 modifier;
    public final Function3 content;
    public final int changed;
    public final int defaults;

    /**
     * The parameter order differs from the field order: the two ints and mode come first, and the
     * modifier comes last.
     */
    public DsAdaptiveLambda(int changed, int defaults, int mode, Function3 content, q_2 modifier) {
        this.mode = mode;
        this.modifier = modifier;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        // Modes 0 and 1 pick their own targets, and every other value, not just 2, falls to
        // sectionRestart. changedFlags must be a non-null Integer.
        switch (this.mode) {
            case 0:
                return DsAdaptiveKt.adaptiveLayoutRestart(this.modifier, this.content, this.changed, this.defaults, (n_2) composer, ((Integer) changedFlags).intValue());
            case 1:
                return DsComponentsKt.surfaceRestart(this.modifier, this.content, this.changed, this.defaults, (n_2) composer, ((Integer) changedFlags).intValue());
            default:
                return DsExtraDKt.sectionRestart(this.modifier, this.content, this.changed, this.defaults, (n_2) composer, ((Integer) changedFlags).intValue());
        }
    }
}

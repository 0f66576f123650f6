/*
 * Holds the ten arguments of a chip composable and supplies them on invoke(n_2, Integer). Kind 0
 * goes to dsChip and any other kind goes to chip, with the same argument order, so switching
 * between the two only needs a different kind.
 */
package fun.harshit.core.ds;

import I3.a_2;
import I3.e_2;

import P.n_2;

import b0.q_2;

import i0.B_2;

public final class DsDeferredField implements e_2 {
    // Selects which composable invoke() calls.
    public final int kind;
    public final String label;
    public final boolean enabled;
    public final a_2 onClick;
    public final q_2 style;
    public final String hint;
    public final B_2 fieldState;
    public final boolean readOnly;
    public final String error;
    public final int first;
    public final int second;

    /**
     * kind is the last parameter. All other values are stored as given, and null Strings for hint
     * or error are passed through without checks.
     */
    public DsDeferredField(String label, boolean enabled, a_2 onClick, q_2 style, String hint, B_2 fieldState, boolean readOnly, String error, int first, int second, int kind) {
        this.kind = kind;
        this.label = label;
        this.enabled = enabled;
        this.onClick = onClick;
        this.style = style;
        this.hint = hint;
        this.fieldState = fieldState;
        this.readOnly = readOnly;
        this.error = error;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object composerArg, Object composerChanged) {
        // Both branches unbox the second argument the same way, so a null there throws
        // NullPointerException before either chip function is reached.
        switch (this.kind) {
            case 0: {
        n_2 composer = (n_2) composerArg;
        int changed = ((Integer) composerChanged).intValue();
        int first = this.first;
        int second = this.second;
        return DsComponentsKt.dsChip(this.label, this.enabled, this.onClick, this.style, this.hint, this.fieldState, this.readOnly, this.error, first, second, composer, changed);
            }
            default: {
        n_2 composer = (n_2) composerArg;
        int changed = ((Integer) composerChanged).intValue();
        int first = this.first;
        int second = this.second;
        return DsComponentsKt.chip(this.label, this.enabled, this.onClick, this.style, this.hint, this.fieldState, this.readOnly, this.error, first, second, composer, changed);
            }
        }
    }
}

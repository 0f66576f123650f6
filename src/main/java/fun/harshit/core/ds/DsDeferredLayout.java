/*
 * Defers a switch row composable. invoke(n_2, Integer) passes the eight stored values, then the
 * n_2 and the unboxed Integer, to switchRow when kind is 0 and to dsSwitchRow for any other kind.
 */
package fun.harshit.core.ds;

import I3.c_2;
import I3.e_2;

import P.n_2;

import b0.q_2;

public final class DsDeferredLayout implements e_2 {
    // Selects which composable invoke() calls.
    public final int kind;
    public final String label;
    public final boolean enabled;
    /**
     * A c_2, passed to the callee unchanged.
     */
    public final c_2 onClick;
    public final q_2 style;
    public final String hint;
    public final boolean checked;
    /**
     * maxLines and minLines are forwarded in this order without range checks.
     */
    public final int maxLines;
    public final int minLines;

    public DsDeferredLayout(String label, boolean enabled, c_2 onClick, q_2 style, String hint, boolean checked, int maxLines, int minLines, int kind) {
        this.kind = kind;
        this.label = label;
        this.enabled = enabled;
        this.onClick = onClick;
        this.style = style;
        this.hint = hint;
        this.checked = checked;
        this.maxLines = maxLines;
        this.minLines = minLines;
    }

    @Override
    public final Object invoke(Object composerArg, Object composerChanged) {
        switch (this.kind) {
            case 0: {
        n_2 composer = (n_2) composerArg;
        int changed = ((Integer) composerChanged).intValue();
        int maxLines = this.maxLines;
        int minLines = this.minLines;
        return DsComponentsKt.switchRow(this.label, this.enabled, this.onClick, this.style, this.hint, this.checked, maxLines, minLines, composer, changed);
            }
            default: {
        n_2 composer = (n_2) composerArg;
        int changed = ((Integer) composerChanged).intValue();
        int maxLines = this.maxLines;
        int minLines = this.minLines;
        return DsComponentsKt.dsSwitchRow(this.label, this.enabled, this.onClick, this.style, this.hint, this.checked, maxLines, minLines, composer, changed);
            }
        }
    }
}

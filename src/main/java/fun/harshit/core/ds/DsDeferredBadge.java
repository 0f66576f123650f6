/*
 * Captures the arguments of a search field composable so they can be supplied later through e_2's
 * two-argument invoke. Kind 0 forwards them to searchField and any other kind forwards them to
 * dsSearchField. Both calls take the same argument order, followed by the n_2 and the unboxed
 * Integer that invoke receives.
 */
package fun.harshit.core.ds;

import I3.c_2;
import I3.e_2;

import P.n_2;

import b0.q_2;

public final class DsDeferredBadge implements e_2 {
    // Selects which composable invoke() calls.
    public final int kind;
    public final String title;
    public final c_2 leading;
    public final q_2 style;
    public final String subtitle;
    public final c_2 trailing;
    public final boolean enabled;
    public final int first;
    public final int second;

    /**
     * kind comes last in the parameter list but is stored first. It cannot change after
     * construction because every field is final.
     */
    public DsDeferredBadge(String title, c_2 leading, q_2 style, String subtitle, c_2 trailing, boolean enabled, int first, int second, int kind) {
        this.kind = kind;
        this.title = title;
        this.leading = leading;
        this.style = style;
        this.subtitle = subtitle;
        this.trailing = trailing;
        this.enabled = enabled;
        this.first = first;
        this.second = second;
    }

    /**
     * The second argument must be a non-null Integer. A null makes intValue throw
     * NullPointerException and any other type throws ClassCastException, before either callee
     * runs.
     */
    @Override
    public final Object invoke(Object composerArg, Object composerChanged) {
        switch (this.kind) {
            case 0: {
        n_2 composer = (n_2) composerArg;
        int changed = ((Integer) composerChanged).intValue();
        int first = this.first;
        int second = this.second;
        return DsComponentsKt.searchField(this.title, this.leading, this.style, this.subtitle, this.trailing, this.enabled, first, second, composer, changed);
            }
            default: {
        n_2 composer = (n_2) composerArg;
        int changed = ((Integer) composerChanged).intValue();
        int first = this.first;
        int second = this.second;
        return DsComponentsKt.dsSearchField(this.title, this.leading, this.style, this.subtitle, this.trailing, this.enabled, first, second, composer, changed);
            }
        }
    }
}

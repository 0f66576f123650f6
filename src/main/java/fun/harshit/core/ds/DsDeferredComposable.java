/*
 * Defers one of two row composables behind e_2's two-argument invoke, and the constructor used
 * decides kind. The a_2 form sets kind 0 and leads to deferredComposable; the c_2/e_2 form sets
 * kind 1 and leads to groupedComposable. Both constructors store their leading and trailing values
 * in the same two f_2 fields, and invoke casts them back to the types that constructor accepted.
 */
package fun.harshit.core.ds;

import I3.a_2;
import I3.c_2;
import I3.e_2;

import P.n_2;

import b0.q_2;

import u3.f_2;

public final class DsDeferredComposable implements e_2 {
    // Selects which composable invoke() calls.
    public final int kind;
    public final String title;
    public final String subtitle;
    /**
     * Declared as u3's f_2 so that either constructor's argument fits. kind tells invoke whether
     * to read it as a_2 or c_2.
     */
    public final f_2 leading;
    /**
     * Holds an a_2 for kind 0 and an e_2 for kind 1.
     */
    public final f_2 trailing;
    public final q_2 style;
    public final boolean enabled;
    public final boolean selected;
    public final int startIndex;
    public final int endIndex;

    public DsDeferredComposable(String title, String subtitle, a_2 leading, a_2 trailing, q_2 style, boolean enabled, boolean selected, int startIndex, int endIndex) {
        this.kind = 0;
        this.title = title;
        this.subtitle = subtitle;
        this.leading = leading;
        this.trailing = trailing;
        this.style = style;
        this.enabled = enabled;
        this.selected = selected;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    /**
     * Takes enabled second, unlike the kind 0 constructor, to mirror groupedComposable's parameter
     * order. The values still land in the same fields.
     */
    public DsDeferredComposable(String title, boolean enabled, c_2 leading, q_2 style, String subtitle, e_2 trailing, boolean selected, int startIndex, int endIndex) {
        this.kind = 1;
        this.title = title;
        this.enabled = enabled;
        this.leading = leading;
        this.style = style;
        this.subtitle = subtitle;
        this.trailing = trailing;
        this.selected = selected;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
        n_2 composer = (n_2) composerArg;
        int changed = ((Integer) changedArg).intValue();
        int startIndex = this.startIndex;
        int endIndex = this.endIndex;
        return DsExtraCKt.deferredComposable(this.title, this.subtitle, (a_2) this.leading, (a_2) this.trailing, this.style, this.enabled, this.selected, startIndex, endIndex, composer, changed);
            }
            default: {
        n_2 composer = (n_2) composerArg;
        int changed = ((Integer) changedArg).intValue();
        int startIndex = this.startIndex;
        int endIndex = this.endIndex;
        return DsGroupedKt.groupedComposable(this.title, this.enabled, (c_2) this.leading, this.style, this.subtitle, (e_2) this.trailing, this.selected, startIndex, endIndex, composer, changed);
            }
        }
    }
}

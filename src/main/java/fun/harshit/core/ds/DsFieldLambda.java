/*
 * Holds every argument of a single DsComponentsKt.dsField call and replays it whenever
 * invoke(Object, Object) runs, with no selector or branching. The sixteen stored values are passed
 * in constructor order, then the first invoke argument cast to P.n_2 and the second unboxed from
 * Integer. A null or non-Integer second argument fails at the cast or unboxing before dsField is
 * reached.
 */
package fun.harshit.core.ds;

import I3.c_2;

import b0.q_2;

public final class DsFieldLambda implements I3.e_2 {
    public final O0.I holder;
    public final c_2 onValueChange;
    public final q_2 modifier;
    public final String label;
    public final I3.e_2 leading;
    public final I3.e_2 trailing;
    public final boolean enabled;
    public final A.x0_2 colors;
    public final A.v0_2 textStyle;
    public final boolean flagA;
    public final boolean flagB;
    public final boolean flagC;
    public final i0.t0_2 keyboard;
    public final int intA;
    public final int intB;
    public final int intC;

    /**
     * Some parameter names differ from their fields: role fills colors, style fills textStyle and
     * status fills keyboard. Reordering fields here changes which dsField parameter each value
     * reaches.
     */
    public DsFieldLambda(O0.I state, c_2 onValueChange, q_2 modifier, String label,
                         I3.e_2 leading, I3.e_2 trailing, boolean enabled, A.x0_2 role,
                         A.v0_2 style, boolean flagA, boolean flagB, boolean flagC,
                         i0.t0_2 status, int intA, int intB, int intC) {
        this.holder = state;
        this.onValueChange = onValueChange;
        this.modifier = modifier;
        this.label = label;
        this.leading = leading;
        this.trailing = trailing;
        this.enabled = enabled;
        this.colors = role;
        this.textStyle = style;
        this.flagA = flagA;
        this.flagB = flagB;
        this.flagC = flagC;
        this.keyboard = status;
        this.intA = intA;
        this.intB = intB;
        this.intC = intC;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        P.n_2 composer = (P.n_2) p1;
        int changed = ((Integer) p2).intValue();
        return fun.harshit.core.ds.DsComponentsKt.dsField(
                this.holder, this.onValueChange, this.modifier, this.label,
                this.leading, this.trailing, this.enabled, this.colors,
                this.textStyle, this.flagA, this.flagB, this.flagC,
                this.keyboard, this.intA, this.intB, this.intC,
                composer, changed
        );
    }
}

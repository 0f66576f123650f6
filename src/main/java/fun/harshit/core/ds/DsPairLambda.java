/*
 * Captures text, a q_2 value, a tap callback, a three-argument function and two ints. On invoke it
 * passes them, with the two invoke arguments, to dsTopBarContent for tag 0 or to dsTopBarAction
 * for any other tag.
 */
package fun.harshit.core.ds;

import I3.a_2;
import I3.e_2;
import I3.f_2;
import P.n_2;
import b0.q_2;

public final class DsPairLambda implements e_2 {
    // Selects which composable is re-invoked.
    public final int tag;

    public final String text;

    public final int start;

    public final int end;

    public final a_2 onTap;

    public final q_2 color;

    public final f_2 onDismiss;

    /**
     * The final int is the tag. The two ints before it are stored as start and end and forwarded
     * in that order.
     */
    public DsPairLambda(String str, q_2 modifier, a_2 function0, f_2 function3, int i2, int i3, int i4) {
        this.tag = i4;
        this.text = str;
        this.color = modifier;
        this.onTap = function0;
        this.onDismiss = function3;
        this.start = i2;
        this.end = i3;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        n_2 p02 = (n_2) p0;
        int p12 = ((Integer) p1).intValue();
        int i = this.start;
        int i2 = this.end;
        return switch (this.tag) {
            case 0 -> DsComponentsKt.dsTopBarContent(this.text, this.color, this.onTap, this.onDismiss, i, i2, p02, p12);
            default -> DsComponentsKt.dsTopBarAction(this.text, this.color, this.onTap, this.onDismiss, i, i2, p02, p12);
        };
    }
}

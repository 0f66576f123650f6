/*
 * Stores the arguments of a selectable row or card call and replays them on invoke, appending the
 * two invoke arguments. The first is cast to n_2 and the second is unboxed as an int.
 */
package fun.harshit.core.ds;

import I3.e_2;
import I3.f_2;
import P.n_2;
import b0.q_2;

public final class DsComponentLambda implements e_2 {
    // Selects which composable is re-invoked.
    public final int tag;

    public final String text;

    public final String subtitle;

    public final boolean selected;

    public final boolean enabled;

    public final int width;

    public final int height;

    public final q_2 theme;

    public final f_2 onChange;

    /**
     * The last int picks the target: 0 calls recomposeSelectableRow and anything else calls
     * recomposeSelectableCard. The two ints before it are stored as width and height.
     */
    public DsComponentLambda(String str, q_2 modifier, String str2, boolean z2, boolean z3, f_2 function3, int i2, int i3, int i4) {
        this.tag = i4;
        this.text = str;
        this.theme = modifier;
        this.subtitle = str2;
        this.selected = z2;
        this.enabled = z3;
        this.onChange = function3;
        this.width = i2;
        this.height = i3;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        n_2 p02 = (n_2) p0;
        int p12 = ((Integer) p1).intValue();
        return switch (this.tag) {
            case 0 -> DsComponentsKt.recomposeSelectableRow(this.text, this.theme, this.subtitle, this.selected, this.enabled, this.onChange, this.width, this.height, p02, p12);
            default -> DsComponentsKt.recomposeSelectableCard(this.text, this.theme, this.subtitle, this.selected, this.enabled, this.onChange, this.width, this.height, p02, p12);
        };
    }
}

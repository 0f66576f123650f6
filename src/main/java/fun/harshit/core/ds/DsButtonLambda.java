/*
 * Captures the arguments of a button call so it can be re-run later. The constructor stores them
 * in final fields. Each invoke passes those fields, plus its two arguments, to one of two static
 * DsComponentsKt functions chosen by tag: the first argument is cast to n_2 and the second is
 * unboxed as an int.
 */
package fun.harshit.core.ds;

import I3.a_2;
import I3.e_2;
import P.n_2;
import b0.q_2;
import o0.g_2;

public final class DsButtonLambda implements e_2 {
    // Selects which button composable is re-invoked.
    public final int tag;

    public final String title;

    public final String label;

    public final String tooltip;

    public final a_2 onClick;

    public final g_2 icon;

    public final int width;

    public final q_2 theme;

    public final boolean enabled;

    public final int height;

    public final DsButtonStyle style;

    /**
     * The last int is the tag, and the two ints before it become width and height. The q_2
     * argument is stored in theme.
     */
    public DsButtonLambda(String str, a_2 function0, q_2 modifier, DsButtonStyle dsButtonStyle, String str2, boolean z2, String str3, g_2 icon, int i2, int i3, int i4) {
        this.tag = i4;
        this.title = str;
        this.onClick = function0;
        this.theme = modifier;
        this.style = dsButtonStyle;
        this.label = str2;
        this.enabled = z2;
        this.tooltip = str3;
        this.icon = icon;
        this.width = i2;
        this.height = i3;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        n_2 p02 = (n_2) p0;
        int p12 = ((Integer) p1).intValue();
        int i = this.width;
        int i2 = this.height;
        // Tag 0 runs recomposeDsButton, and every other value, such as 1 or -1, falls through to
        // recomposeDsButtonVariant.
        return switch (this.tag) {
            case 0 -> DsComponentsKt.recomposeDsButton(this.title, this.onClick, this.theme, this.style, this.label, this.enabled, this.tooltip, this.icon, i, i2, p02, p12);
            default -> DsComponentsKt.recomposeDsButtonVariant(this.title, this.onClick, this.theme, this.style, this.label, this.enabled, this.tooltip, this.icon, i, i2, p02, p12);
        };
    }
}

/*
 * Replays one of three field calls with captured text, a callback and a q_2 value. The extra field
 * is shared: it holds a two-argument function for tags 0 and 1 and a Boolean for tag 2. Invoke
 * casts it to whichever type the chosen branch needs.
 */
package fun.harshit.core.ds;

import I3.a_2;
import I3.e_2;
import P.n_2;
import b0.q_2;
import fun.harshit.leetcodecompanion.ui.DsExtraM2Kt;

public final class DsExtraLambda implements e_2 {
    // Selects which composable is re-invoked.
    public final int tag;

    public final String title;

    public final String subtitle;

    public final String label;

    public final String hint;

    public final a_2 onClick;

    public final Object extra;

    public final int width;

    public final int height;

    public final q_2 theme;

    /**
     * Used for tags 0 and 1, with the tag given as the last int. The e_2 is stored in extra and
     * passed to the field card or field row.
     */
    public DsExtraLambda(String str, String str2, q_2 modifier, String str3, String str4, a_2 function0, e_2 function2, int i2, int i3, int i4) {
        this.tag = i4;
        this.title = str;
        this.subtitle = str2;
        this.theme = modifier;
        this.label = str3;
        this.hint = str4;
        this.onClick = function0;
        this.extra = function2;
        this.width = i2;
        this.height = i3;
    }

    /**
     * Fixes tag 2 and stores the Boolean in extra, which the default branch casts back. In this
     * constructor the q_2 argument comes after the callback, unlike in the first constructor.
     */
    public DsExtraLambda(String str, String str2, Boolean bool, String str3, a_2 function0, q_2 modifier, String str4, int i2, int i3) {
        this.tag = 2;
        this.title = str;
        this.subtitle = str2;
        this.extra = bool;
        this.label = str3;
        this.onClick = function0;
        this.theme = modifier;
        this.hint = str4;
        this.width = i2;
        this.height = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        n_2 p0 = (n_2) obj;
        int p1 = ((Integer) obj2).intValue();
                int i = this.width;
                int i2 = this.height;
                return switch (this.tag) {
                    case 0 -> DsComponentsKt.recomposeFieldCard(this.title, this.subtitle, this.theme, this.label, this.hint, this.onClick, (e_2) this.extra, i, i2, p0, p1);
                    case 1 -> DsComponentsKt.recomposeFieldRow(this.title, this.subtitle, this.theme, this.label, this.hint, this.onClick, (e_2) this.extra, i, i2, p0, p1);
                    default -> DsExtraM2Kt.recomposeM2ToggleField(this.title, this.subtitle, (Boolean) this.extra, this.label, this.onClick, this.theme, this.hint, i, i2, p0, p1);
                };
    }
}

/*
 * Wraps a single call to recomposeTintedBar. The constructor stores a float, two ints, a long and
 * a q_2. Invoke forwards them in the order theme, key, ratio, width, height, followed by the two
 * invoke arguments.
 */
package fun.harshit.core.ds;

import I3.e_2;
import P.n_2;
import b0.q_2;

public final class DsFloatLambda implements e_2 {
    public final float ratio;

    public final int width;

    public final int height;

    public final long key;

    public final q_2 theme;

    public DsFloatLambda(float f2, int i2, int i3, long j2, q_2 modifier) {
        this.theme = modifier;
        this.key = j2;
        this.ratio = f2;
        this.width = i2;
        this.height = i3;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        n_2 p02 = (n_2) p0;
        int p12 = ((Integer) p1).intValue();
        return DsComponentsKt.recomposeTintedBar(this.theme, this.key, this.ratio, this.width, this.height, p02, p12);
    }
}

/*
 * Pairs a holder object with a long key and passes both, together with the single invoke argument
 * cast to k0.f_2, to one of three static builders. The holder's runtime type must match the tag: a
 * SepHolder for 0, a List for 1 and a v1_2 for any other value. Otherwise the cast in invoke
 * throws ClassCastException.
 */
package fun.harshit.core.ds;

import I3.c_2;
import java.util.List;
import k0.f_2;
import P.v1_2;

public final class DsKeyedLambda implements c_2 {
    // Selects which content builder is invoked.
    public final int tag;

    public final long key;

    public final Object holder;

    public DsKeyedLambda(Object obj, int i2, long j2) {
        this.tag = i2;
        this.holder = obj;
        this.key = j2;
    }

    @Override
    public final Object invoke(Object p0) {
        return switch (this.tag) {
            case 0 -> {
                f_2 $this$animateDp = (f_2) p0;
                yield DsGroupedKt.sepHolderAdapter((SepHolder) this.holder, this.key, $this$animateDp);
            }
            case 1 -> {
                f_2 $this$animateDp = (f_2) p0;
                yield DsControlsKt.controlsListContent((List) this.holder, this.key, $this$animateDp);
            }
            default -> {
                f_2 $this$animateDp = (f_2) p0;
                yield DsKitKt.kitStateContent((v1_2) this.holder, this.key, $this$animateDp);
            }
        };
    }
}

/*
 * Turns a one-argument callback carrying a Float into a call on one of three histogram or
 * simulator lambdas. Each lambda receives the same captured P.h0_2 and the unboxed float, and its
 * result is returned.
 */
package fun.harshit.leetcodecompanion.ui;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class HistogramCallback2 implements I3.c_2 {
    public final int kind;
    public final P.h0_2 state;

    public HistogramCallback2(P.h0_2 state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p0) {
        int kind = this.kind;
        // Unboxing happens before the switch, so a null or non-Float argument throws for every
        // kind before any target is chosen.
        float v = ((Float) p0).floatValue();
        switch (kind) {
            case 0:
                return IntelModelUiKt$Simulator$1.IntelModels$lambda$82$lambda$80$lambda$76$lambda$75(
                        this.state, v);
            case 1:
                return IntelUiKt$HistCard$1.HistCard$lambda$10$lambda$4$lambda$01$lambda$0(
                        this.state, v);
            // Kind 2 and every other unlisted value end up here.
            default:
                return IntelUiKt$HistCard$1.HistCard$lambda$11$lambda$9$lambda$6$lambda$5(
                        this.state, v);
        }
    }
}

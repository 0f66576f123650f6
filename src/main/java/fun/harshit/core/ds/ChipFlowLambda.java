/*
 * Captures a q_2, an I3.e_2 and two ints and replays them from invoke(Object, Object). They go to
 * DsComponentsKt.chipFlow for selector 0 or DsComponentsKt.dsChipFlow for any other selector,
 * followed by the cast first argument and the unboxed second.
 */
package fun.harshit.core.ds;

import b0.q_2;

public final class ChipFlowLambda implements I3.e_2 {
    // Picks which chip flow composable invoke() re-runs.
    public final int $selector;
    public final q_2 $modifier$1;
    public final I3.e_2 $content$1;
    public final int $$changed$1;
    public final int $$default$1;

    /**
     * Arguments map by position, not by name. The last int sets the selector, the third fills
     * $$changed$1 and the fourth fills $$default$1.
     */
    public ChipFlowLambda(q_2 modifier, I3.e_2 hintId, int $changed$composer$outer, int onClick, int $changed$composer$outer2) {
        this.$selector = $changed$composer$outer2;
        this.$modifier$1 = modifier;
        this.$content$1 = hintId;
        this.$$changed$1 = $changed$composer$outer;
        this.$$default$1 = onClick;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.$selector) {
            case 0:
                P.n_2 $composer = (P.n_2) p1;
                int $changed = ((Integer) p2).intValue();
                return DsComponentsKt.chipFlow(this.$modifier$1, this.$content$1, this.$$changed$1, this.$$default$1, $composer, $changed);
            default:
                P.n_2 $composer2 = (P.n_2) p1;
                int $changed2 = ((Integer) p2).intValue();
                return fun.harshit.core.ds.DsComponentsKt.dsChipFlow(this.$modifier$1, this.$content$1, this.$$changed$1, this.$$default$1, $composer2, $changed2);
        }
    }
}

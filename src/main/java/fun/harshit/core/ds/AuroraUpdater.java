/*
 * Stores the arguments for one of two static DsKitKt calls and replays them each time
 * invoke(Object, Object) runs. The first invoke argument is cast to P.n_2 and the second is
 * unboxed from Integer. Both calls then receive the same six stored fields in the same order,
 * followed by those two values.
 */
package fun.harshit.core.ds;

import b0.q_2;

public final class AuroraUpdater implements I3.e_2 {
    // Picks which aurora composable invoke() re-runs.
    public final int $selector;
    public final q_2 $modifier$1;
    public final AuroraPreset $preset$1;
    public final boolean $dimmed$1;
    public final boolean $interactive$1;
    public final int $$changed$1;
    public final int $$default$1;

    /**
     * Parameter names do not match the fields they fill. The last argument becomes the selector,
     * strength and modifier2 fill the two booleans, and positionProvider and selector fill the two
     * trailing ints.
     */
    public AuroraUpdater(q_2 modifier, AuroraPreset preset, boolean strength, boolean modifier2, int positionProvider, int selector, int preset2) {
        this.$selector = preset2;
        this.$modifier$1 = modifier;
        this.$preset$1 = preset;
        this.$dimmed$1 = strength;
        this.$interactive$1 = modifier2;
        this.$$changed$1 = positionProvider;
        this.$$default$1 = selector;
    }

    @Override
    public final Object invoke(Object p1, Object $changed) {
        // Only 0 selects auroraBackdrop, so a selector of 1 or 5 both reach auroraBackground.
        switch (this.$selector) {
            case 0:
                P.n_2 $composer = (P.n_2) p1;
                int $changed2 = ((Integer) $changed).intValue();
                return fun.harshit.core.ds.DsKitKt.auroraBackdrop(this.$modifier$1, this.$preset$1, this.$dimmed$1, this.$interactive$1, this.$$changed$1, this.$$default$1, $composer, $changed2);
            default:
                P.n_2 $composer2 = (P.n_2) p1;
                int $changed0 = ((Integer) $changed).intValue();
                return fun.harshit.core.ds.DsKitKt.auroraBackground(this.$modifier$1, this.$preset$1, this.$dimmed$1, this.$interactive$1, this.$$changed$1, this.$$default$1, $composer2, $changed0);
        }
    }
}

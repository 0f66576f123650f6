/*
 * Captures the arguments for one of three static calls and replays them from invoke(Object,
 * Object): DsKitKt.dsAvatar, DsKitKt.dsAvatarBadge or DsAdaptiveKt.dsAdaptivePane. The first
 * constructor serves the two avatar calls and takes the selector as its last argument. The second
 * constructor fixes the selector at 2 and stores two I3.e_2 values in the Object fields that the
 * avatar branches read as Strings.
 */
package fun.harshit.core.ds;

import b0.q_2;

public final class AvatarUpdater implements I3.e_2 {
    // Picks which composable invoke() re-runs.
    public final int $selector;
    /**
     * Declared as Object so it can hold a String for selectors 0 and 1 or an I3.e_2 for selector
     * 2. The cast in invoke relies on the constructor that was used.
     */
    public final Object $initial$1;
    public final Object $imageUrl$1;
    public final float $size$1;
    public final q_2 $modifier$1;
    public final boolean $recycle$1;
    public final int $$changed$1;
    public final int $$default$1;

    public AvatarUpdater(String initial, String imageUrl, float size, q_2 modifier, boolean recycle, int changed, int defaults, int selector) {
        this.$selector = selector;
        this.$initial$1 = initial;
        this.$imageUrl$1 = imageUrl;
        this.$size$1 = size;
        this.$modifier$1 = modifier;
        this.$recycle$1 = recycle;
        this.$$changed$1 = changed;
        this.$$default$1 = defaults;
    }

    /**
     * Selector 2 reaches the default branch, so an instance built here always calls
     * dsAdaptivePane, with the boolean first.
     */
    public AvatarUpdater(boolean recycle, I3.e_2 primary, I3.e_2 secondary, q_2 modifier, float size, int changed, int defaults) {
        this.$selector = 2;
        this.$recycle$1 = recycle;
        this.$initial$1 = primary;
        this.$imageUrl$1 = secondary;
        this.$modifier$1 = modifier;
        this.$size$1 = size;
        this.$$changed$1 = changed;
        this.$$default$1 = defaults;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The first constructor's selector must be 0 or 1. Any other value falls to the default
        // branch, which casts the String fields to I3.e_2.
        switch (this.$selector) {
            case 0:
                P.n_2 composer = (P.n_2) p1;
                int changed = ((Integer) p2).intValue();
                return fun.harshit.core.ds.DsKitKt.dsAvatar((String) this.$initial$1, (String) this.$imageUrl$1, this.$size$1, this.$modifier$1, this.$recycle$1, this.$$changed$1, this.$$default$1, composer, changed);
            case 1:
                P.n_2 composer2 = (P.n_2) p1;
                int changed2 = ((Integer) p2).intValue();
                return fun.harshit.core.ds.DsKitKt.dsAvatarBadge((String) this.$initial$1, (String) this.$imageUrl$1, this.$size$1, this.$modifier$1, this.$recycle$1, this.$$changed$1, this.$$default$1, composer2, changed2);
            default:
                P.n_2 composer3 = (P.n_2) p1;
                int changed3 = ((Integer) p2).intValue();
                return fun.harshit.core.ds.DsAdaptiveKt.dsAdaptivePane(this.$recycle$1, (I3.e_2) this.$initial$1, (I3.e_2) this.$imageUrl$1, this.$modifier$1, this.$size$1, this.$$changed$1, this.$$default$1, composer3, changed3);
        }
    }
}

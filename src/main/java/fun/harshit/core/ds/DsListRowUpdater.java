/*
 * Captures the arguments of one list row call and replays them from invoke(Object, Object). They
 * go to DsComponentsKt.dsListRow2 when the selector is 0 or DsComponentsKt.dsListRow for any other
 * value. Both calls take the ten stored values in the same order, followed by the cast first
 * argument and the unboxed second.
 */
package fun.harshit.core.ds;

import b0.q_2;

public final class DsListRowUpdater implements I3.e_2 {
    // Picks which list row composable invoke() re-runs.
    public final int $selector;
    public final String $label$1;
    public final q_2 $modifier$1;
    public final String $subtitle$1;
    public final I3.e_2 $leading$1;
    public final I3.e_2 $trailing$1;
    public final I3.a_2 $onClick$1;
    public final boolean $enabled$1;
    public final boolean $selected$1;
    public final int $$changed$1;
    public final int $$default$1;

    /**
     * Fields are filled by position. The last int is the selector and text fills $subtitle$1.
     * Title and subtitle fill $leading$1 and $trailing$1, hintId fills $onClick$1, and the
     * booleans composer and composer2 fill $enabled$1 and $selected$1.
     */
    public DsListRowUpdater(String label, q_2 modifier, String text, I3.e_2 title, I3.e_2 subtitle, I3.a_2 hintId, boolean composer, boolean composer2, int changed, int onClick, int $changed$composer$outer) {
        this.$selector = $changed$composer$outer;
        this.$label$1 = label;
        this.$modifier$1 = modifier;
        this.$subtitle$1 = text;
        this.$leading$1 = title;
        this.$trailing$1 = subtitle;
        this.$onClick$1 = hintId;
        this.$enabled$1 = composer;
        this.$selected$1 = composer2;
        this.$$changed$1 = changed;
        this.$$default$1 = onClick;
    }

    @Override
    public final Object invoke(Object p1, Object $composer) {
        switch (this.$selector) {
            case 0:
                P.n_2 composer2 = (P.n_2) p1;
                int $changed = ((Integer) $composer).intValue();
                return DsComponentsKt.dsListRow2(this.$label$1, this.$modifier$1, this.$subtitle$1, this.$leading$1, this.$trailing$1, this.$onClick$1, this.$enabled$1, this.$selected$1, this.$$changed$1, this.$$default$1, composer2, $changed);
            default:
                P.n_2 composer3 = (P.n_2) p1;
                int $changed2 = ((Integer) $composer).intValue();
                return DsComponentsKt.dsListRow(this.$label$1, this.$modifier$1, this.$subtitle$1, this.$leading$1, this.$trailing$1, this.$onClick$1, this.$enabled$1, this.$selected$1, this.$$changed$1, this.$$default$1, composer3, $changed2);
        }
    }
}

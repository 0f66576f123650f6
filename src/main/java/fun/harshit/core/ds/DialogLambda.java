/*
 * Captures ten arguments for one of two static DsComponentsKt calls and replays them from
 * invoke(Object, Object): dsAlertDialog when the selector is 0, dsConfirmDialog for any other
 * value. Both calls receive the stored fields in the same order. These are followed by the first
 * invoke argument cast to P.n_2 and the second unboxed from Integer.
 */
package fun.harshit.core.ds;

public final class DialogLambda implements I3.e_2 {
    // Picks which dialog composable invoke() re-runs.
    public final int selector;
    public final String $title$1;
    public final I3.a_2 $confirmLabel$1;
    public final String $message$1;
    public final I3.a_2 $dismissLabel$1;
    public final String $confirmTag$1;
    public final String $dismissTag$1;
    public final boolean $dismissible$1;
    public final I3.f_2 $content$1;
    public final int $$changed$1;
    public final int $$default$1;

    /**
     * Parameters fill fields by position, not by name. The last int sets the selector, and the
     * ninth and tenth fill $$changed$1 and $$default$1. The second argument, an I3.a_2 named
     * title, lands in $confirmLabel$1.
     */
    public DialogLambda(String text, I3.a_2 title, String label, I3.a_2 message, String buttonLabel, String confirmLabel, boolean dismissLabel, I3.f_2 confirmTag, int $content$outer, int $changed$outer, int $default$outer) {
        this.selector = $default$outer;
        this.$title$1 = text;
        this.$confirmLabel$1 = title;
        this.$message$1 = label;
        this.$dismissLabel$1 = message;
        this.$confirmTag$1 = buttonLabel;
        this.$dismissTag$1 = confirmLabel;
        this.$dismissible$1 = dismissLabel;
        this.$content$1 = confirmTag;
        this.$$changed$1 = $content$outer;
        this.$$default$1 = $changed$outer;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.selector) {
            case 0:
                P.n_2 $composer = (P.n_2) p1;
                int $changed = ((Integer) p2).intValue();
                return fun.harshit.core.ds.DsComponentsKt.dsAlertDialog(this.$title$1, this.$confirmLabel$1, this.$message$1, this.$dismissLabel$1, this.$confirmTag$1, this.$dismissTag$1, this.$dismissible$1, this.$content$1, this.$$changed$1, this.$$default$1, $composer, $changed);
            default:
                P.n_2 $composer2 = (P.n_2) p1;
                int $changed2 = ((Integer) p2).intValue();
                return fun.harshit.core.ds.DsComponentsKt.dsConfirmDialog(this.$title$1, this.$confirmLabel$1, this.$message$1, this.$dismissLabel$1, this.$confirmTag$1, this.$dismissTag$1, this.$dismissible$1, this.$content$1, this.$$changed$1, this.$$default$1, $composer2, $changed2);
        }
    }
}

/*
 * Captures a single target of varying type plus flags, and on invoke casts the target to the type
 * the chosen function expects.
 */
package fun.harshit.leetcodecompanion.ui;

public final class ContentSlotLambda implements I3.e_2 {
    // Selects which composable the lambda restarts.
    public final int kind;
    /**
     * Pager for kind 0, Integer for kind 1, I3.f_2 for any other kind; a mismatch throws
     * ClassCastException in invoke.
     */
    public final Object target;
    public final int flags;

    public ContentSlotLambda(Object obj, int i, int i2) {
        this.kind = i2;
        this.target = obj;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        P.n_2 p0 = (P.n_2) obj;
        int i2 = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                return HubKt.restartPager((Pager) this.target, this.flags, p0, i2);
            case 1:
                return NotesKt.restartNoteCount((Integer) this.target, this.flags, p0, i2);
            default:
                return WatchUiKt.restartSlot((I3.f_2) this.target, this.flags, p0, i2);
        }
    }
}

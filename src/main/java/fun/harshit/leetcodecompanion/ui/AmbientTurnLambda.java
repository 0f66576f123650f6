/*
 * Holds seven values captured at construction and passes them on when invoke is called with a
 * composer and a change value. The kind field picks one of three AmbientUiKt turn functions. Kind
 * 0 reads target as a TurnGroup and cb as an I3.c_2. Kind 1 reads them as an AmbientController and
 * a String. Any other kind reads them as an AmbientConversation and an I3.c_2. ts, showTime,
 * reveal and size go through unchanged in every branch.
 */
package fun.harshit.leetcodecompanion.ui;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class AmbientTurnLambda implements I3.e_2 {
    // Selects the branch in invoke; only 0 and 1 have their own case, so every other value,
    // negatives included, takes the AmbientConversation path.
    public final int kind;
    // Typed Object because its real type depends on kind; the cast in invoke throws
    // ClassCastException when the two disagree.
    public final Object target;
    public final long ts;
    public final boolean showTime;
    public final RevealState reveal;
    // Either an I3.c_2 or a String depending on kind, so it must be stored to match the branch
    // that will read it.
    public final Object cb;
    public final int size;

    public AmbientTurnLambda(Object target, long ts, boolean showTime, RevealState reveal, Object cb, int size, int kind) {
        this.kind = kind;
        this.target = target;
        this.ts = ts;
        this.showTime = showTime;
        this.reveal = reveal;
        this.cb = cb;
        this.size = size;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (kind) {
            case 0:
                return AmbientUiKt.turn$lambda$19(
                        (TurnGroup) target,
                        ts,
                        showTime,
                        reveal,
                        (I3.c_2) cb,
                        size,
                        (P.n_2) composer,
                        (Integer) changed);
            case 1:
                return AmbientUiKt.turn$lambda$22(
                        (AmbientController) target,
                        ts,
                        showTime,
                        reveal,
                        (String) cb,
                        size,
                        (P.n_2) composer,
                        (Integer) changed);
            default:
                return AmbientUiKt.turn$lambda$25(
                        (AmbientConversation) target,
                        ts,
                        showTime,
                        reveal,
                        (I3.c_2) cb,
                        size,
                        (P.n_2) composer,
                        (Integer) changed);
        }
    }
}

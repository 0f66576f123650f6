/*
 * Two-argument callback that captures an Api, a text, an outcome callback and a flags integer. On
 * invoke it casts its arguments to P.n_2 and Integer and passes everything to an outcome card, an
 * outcome dialog or a reader renderer, chosen by kind. The flags stored at construction and the
 * integer supplied at call time travel as separate values, so each renderer receives both.
 */
package fun.harshit.leetcodecompanion.ui;

import fun.harshit.leetcodecompanion.data.Api;

public final class IntelBiFunction implements I3.e_2 {
    public final int changedFlags;
    public final String text;
    public final Api api;
    public final I3.c_2 onOutcome;
    public final int kind;

    /**
     * The fourth parameter becomes changedFlags and the fifth becomes the kind. Kind 0 picks the
     * card, kind 1 the dialog, and every other value the reader.
     */
    public IntelBiFunction(Api api, String str, I3.c_2 function1, int i, int i2) {
        this.kind = i2;
        this.api = api;
        this.text = str;
        this.onOutcome = function1;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                P.n_2 $composer = (P.n_2) obj;
                // Unboxing throws if the second argument is null, and the cast throws if it is not
                // an Integer.
                int $force = (Integer) obj2;
                I3.c_2 onOutcome = this.onOutcome;
                int flags = this.changedFlags;
                return IntelExtrasKt.renderOutcomeCard(this.api, this.text, onOutcome, flags, $composer, $force);
            }
            case 1: {
                P.n_2 $composer = (P.n_2) obj;
                int $force = (Integer) obj2;
                I3.c_2 onOutcome = this.onOutcome;
                int flags = this.changedFlags;
                return IntelExtrasKt.renderOutcomeDialog(this.api, this.text, onOutcome, flags, $composer, $force);
            }
            default: {
                P.n_2 composer = (P.n_2) obj;
                int changed = (Integer) obj2;
                Api api = this.api;
                String str = this.text;
                I3.c_2 onDone = this.onOutcome;
                int flags = this.changedFlags;
                return ReaderKt.renderReader(api, str, onDone, flags, composer, changed);
            }
        }
    }
}

/*
 * Captures two JsonElement values, a one-argument callback and flags, and on invoke passes them in
 * that order, followed by its two arguments, to SitesMoreUiKt.restartJsonSection or
 * restartJsonDetails.
 */
package fun.harshit.leetcodecompanion.ui;

import kotlinx.serialization.json.JsonElement;

public final class SitesContentLambda implements I3.e_2 {
    // Selects which composable the lambda restarts.
    public final int kind;
    public final JsonElement first;
    public final JsonElement second;
    public final I3.c_2 onAction;
    public final int flags;

    /**
     * The last two int parameters are flags, then kind.
     */
    public SitesContentLambda(JsonElement jsonElement, JsonElement jsonElement2, I3.c_2 function1, int i, int i2) {
        this.kind = i2;
        this.first = jsonElement;
        this.second = jsonElement2;
        this.onAction = function1;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Kind 0 goes to restartJsonSection; every other value, negatives included, goes to
        // restartJsonDetails.
        switch (this.kind) {
            case 0:
                P.n_2 p0 = (P.n_2) obj;
                int i = ((Integer) obj2).intValue();
                I3.c_2 function1 = this.onAction;
                int i2 = this.flags;
                return SitesMoreUiKt.restartJsonSection(this.first, this.second, function1, i2, p0, i);
            default:
                P.n_2 p02 = (P.n_2) obj;
                int i3 = ((Integer) obj2).intValue();
                I3.c_2 function12 = this.onAction;
                int i4 = this.flags;
                return SitesMoreUiKt.restartJsonDetails(this.first, this.second, function12, i4, p02, i3);
        }
    }
}

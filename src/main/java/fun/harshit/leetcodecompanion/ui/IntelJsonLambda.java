/*
 * Carries two JsonElement values and flags and, on invoke, hands them with its two arguments to
 * IntelUiKt.restartJsonPair or restartJsonCompare.
 */
package fun.harshit.leetcodecompanion.ui;

import kotlinx.serialization.json.JsonElement;

public final class IntelJsonLambda implements I3.e_2 {
    // Selects which composable the lambda restarts.
    public final int kind;
    public final JsonElement first;
    public final JsonElement second;
    public final int flags;

    /**
     * The order is first element, second element, flags, kind; the two elements keep their order
     * all the way to the target.
     */
    public IntelJsonLambda(JsonElement jsonElement, JsonElement jsonElement2, int i, int i2) {
        this.kind = i2;
        this.first = jsonElement;
        this.second = jsonElement2;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        P.n_2 p0 = (P.n_2) obj;
        int i2 = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                JsonElement jsonElement = this.first;
                JsonElement jsonElement2 = this.second;
                int i3 = this.flags;
                return IntelUiKt.restartJsonPair(jsonElement, jsonElement2, i3, p0, i2);
            // Kind 0 is the only value that reaches restartJsonPair; every other value, such as 1
            // or -1, reaches restartJsonCompare.
            default:
                JsonElement jsonElement3 = this.first;
                JsonElement jsonElement4 = this.second;
                int i4 = this.flags;
                return IntelUiKt.restartJsonCompare(jsonElement3, jsonElement4, i4, p0, i2);
        }
    }
}

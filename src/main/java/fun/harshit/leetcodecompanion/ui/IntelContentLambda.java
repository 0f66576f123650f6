/*
 * Holds two strings and flags and forwards them, with its two invoke arguments, to a
 * restartTextPair function in IntelUiKt or WatchUi2Kt.
 */
package fun.harshit.leetcodecompanion.ui;

public final class IntelContentLambda implements I3.e_2 {
    // Selects which composable the lambda restarts.
    public final int kind;
    public final String first;
    public final String second;
    public final int flags;

    /**
     * Unlike the sibling lambdas, flags comes first and kind second, before the strings; new
     * IntelContentLambda(4, 1, a, b) sets flags 4 and kind 1.
     */
    public IntelContentLambda(int i, int n, String str, String str2) {
        this.kind = n;
        this.first = str;
        this.second = str2;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int ix = this.kind;
        P.n_2 p0 = (P.n_2) obj;
        int i = ((Integer) obj2).intValue();
        switch (ix) {
            case 0:
                String str = this.first;
                String str2 = this.second;
                return IntelUiKt.restartTextPair(str, str2, this.flags, p0, i);
            // Any kind other than 0 uses WatchUi2Kt.
            default:
                String str3 = this.first;
                String str4 = this.second;
                return WatchUi2Kt.restartTextPair(str3, str4, this.flags, p0, i);
        }
    }
}

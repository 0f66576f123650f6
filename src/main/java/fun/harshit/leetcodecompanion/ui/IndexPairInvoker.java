/*
 * Holds one int and, on each two-argument invoke, passes it to AmbientUiKt.ambientValueRestart
 * when the selector is 0, or to WatchUi2Kt.renderBuzzCode otherwise, with the first argument cast
 * to P.n_2 and the second unboxed to int.
 */
package fun.harshit.leetcodecompanion.ui;

// Forwards a composable restart call taking one int to the function picked by selector.
public final class IndexPairInvoker implements I3.e_2 {
    public final int selector;
    public final int value;

    /**
     * The value comes first and the selector second, so (3, 0) calls ambientValueRestart with 3.
     */
    public IndexPairInvoker(int value, int selector) {
        this.selector = selector;
        this.value = value;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int selector = this.selector;
        P.n_2 composer = (P.n_2) composerArg;
        int changed = ((Integer) changedArg).intValue();
        switch (selector) {
            case 0:
                return AmbientUiKt.ambientValueRestart(this.value, composer, changed);
            default:
                return WatchUi2Kt.renderBuzzCode(this.value, composer, changed);
        }
    }
}

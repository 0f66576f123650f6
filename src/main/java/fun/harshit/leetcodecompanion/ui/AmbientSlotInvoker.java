/*
 * Binds an AmbientController and an index once, then on each two-argument invoke casts the first
 * argument to P.n_2, unboxes the second to an int and passes all four to one of five AmbientUiKt
 * functions picked by the fixed selector.
 */
package fun.harshit.leetcodecompanion.ui;

// Forwards a composable restart call to the AmbientUiKt function picked by selector.
public final class AmbientSlotInvoker implements I3.e_2 {
    public final int selector;
    public final AmbientController controller;
    public final int index;

    public AmbientSlotInvoker(AmbientController ambientController, int index, int selector) {
        this.selector = selector;
        this.controller = ambientController;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int selector = this.selector;
        P.n_2 composer = (P.n_2) composerArg;
        int changed = ((Integer) changedArg).intValue();
        // Selectors 0 to 3 pick a named case; 4 and any other value, negatives included, reach
        // ambientCardRestart, so selector 7 also calls ambientCardRestart.
        switch (selector) {
            case 0:
                return AmbientUiKt.settingsTab(this.controller, this.index, composer, changed);
            case 1:
                return AmbientUiKt.showSettingsTab(this.controller, this.index, composer, changed);
            case 2:
                return AmbientUiKt.ambientSectionRestart(this.controller, this.index, composer, changed);
            case 3:
                return AmbientUiKt.showSaveBar(this.controller, this.index, composer, changed);
            default:
                return AmbientUiKt.ambientCardRestart(this.controller, this.index, composer, changed);
        }
    }
}

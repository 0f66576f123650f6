/*
 * Wraps one AmbientController and hands it to one of nine handlers each time the no-argument
 * invoke runs, returning that handler's result. The handler is chosen by the kind fixed at
 * construction, so one class can stand in for many separate actions.
 */
package fun.harshit.leetcodecompanion.ui;

public final class AmbientSupplier implements I3.a_2 {
    public final int kind;
    public final AmbientController controller;

    public AmbientSupplier(AmbientController controller, int i) {
        this.kind = i;
        this.controller = controller;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 through 7 each pick a named handler, and any other value falls to the default.
        // For example, kind 3 calls ambientReadyAction, while kind 42 or -1 calls
        // ambientDefaultAction.
        switch (this.kind) {
            case 0:
                return AmbientUiKt$RecapCard$1.requestRecap(this.controller);
            case 1:
                return AmbientUiKt.decisionsList(this.controller);
            case 2:
                return AmbientUiKt.ambientControllerAction(this.controller);
            case 3:
                return AmbientUiKt.ambientReadyAction(this.controller);
            case 4:
                return AmbientUiKt.settingsTabAction(this.controller);
            case 5:
                return AmbientUiKt.showChatsTab(this.controller);
            case 6:
                return AmbientUiKt.saveBarControllerAction(this.controller);
            case 7:
                return AmbientUiKt.dataTab(this.controller);
            default:
                return AmbientUiKt.ambientDefaultAction(this.controller);
        }
    }
}

/*
 * Binds a CatalogController to a no-argument invoke that runs one of two CatalogKt callbacks on
 * it. Kind 0 runs the CatalogList callback and any other kind runs the CatalogStates callback; the
 * callback's result is returned as is.
 */
package fun.harshit.leetcodecompanion.ui;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class CatalogControllerThunk implements I3.a_2 {
    public final int kind;
    public final CatalogController controller;

    public CatalogControllerThunk(CatalogController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return CatalogKt.CatalogList$lambda$4$lambda$3((CatalogController) this.controller);
            default:
                return CatalogKt.CatalogStates$lambda$2$lambda$1((CatalogController) this.controller);
        }
    }
}

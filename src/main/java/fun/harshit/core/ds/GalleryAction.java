/*
 * Runs one of three static calls from the no-argument invoke(), casting the single captured value
 * to the type that call needs: P.i0_2 for selector 0, InWindowUndo for 1 and Pack for any other.
 */
package fun.harshit.core.ds;

public final class GalleryAction implements I3.a_2 {
    // Picks which action invoke() runs.
    public final int selector;
    public final Object value;

    /**
     * The int argument is the selector despite its name.
     */
    public GalleryAction(Object binder, int label) {
        this.selector = label;
        this.value = binder;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                P.i0_2 it = (P.i0_2) this.value;
                return DsKitGalleryKt$DsKitGallery$2$1.incrementQueued(it);
            case 1:
                InWindowUndo undo = (InWindowUndo) this.value;
                return InWindowUndo$Bar$2.runUndo(undo);
            default:
                Pack it2 = (Pack) this.value;
                return DsClarityGalleryKt.identityPack(it2);
        }
    }
}

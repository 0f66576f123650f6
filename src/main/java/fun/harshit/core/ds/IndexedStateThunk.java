package fun.harshit.core.ds;

import I3.a_2;

import P.l0_2;

/**
 * Zero-argument callback that sends the one held state object to a handler picked by selector.
 * Every branch gets the same state; only the handler differs.
 */
public final class IndexedStateThunk implements a_2 {
    public final l0_2 composeState;
    public final int selector;

    /**
     * The state comes first and the selector second. Some sibling classes take these in the
     * opposite order.
     */
    public IndexedStateThunk(l0_2 mutableState, int i) {
        this.selector = i;
        this.composeState = mutableState;
    }

    @Override // I3.a_2
    public final Object invoke() {
        // Callers pass raw numbers, so renumbering a case silently reroutes them. Values 0 to 25
        // reach fixed handlers. Any other value, including a negative one, falls to the default
        // and toggles the morph state.
        switch (this.selector) {
            case 0:
                return DsClarityGalleryKt$GalleryBody$1$1$1$1$1$1$2$1.toggleShown(this.composeState);
            case 1:
                return DsClarityGalleryKt$GalleryBody$1$1$1$1$1$1$4.open(this.composeState);
            case 2:
                return DsClarityGalleryKt$GalleryBody$1$1$1$1$1$1$4.close(this.composeState);
            case 3:
                return DsClarityGalleryKt$GalleryBody$5.toggle(this.composeState);
            case 4:
                return DsClarityGalleryKt$GalleryBody$7.open(this.composeState);
            case 5:
                return DsClarityGalleryKt$GalleryBody$7.close(this.composeState);
            case 6:
                return DsClarityGalleryKt$GalleryBody$7$3.open(this.composeState);
            case 7:
                return DsClarityGalleryKt$GalleryBody$7$3.close(this.composeState);
            case 8:
                return DsComponentsKt$DsField$2$4.toggle(this.composeState);
            case 9:
                return DsKitGalleryKt$DsKitGallery$2$1$1$3.toggle(this.composeState);
            case 10:
                return DsKitGalleryKt$DsKitGallery$2$1$1$4.toggle(this.composeState);
            case 11:
                return DsMorphKt$DsMorphScreen$4$3.open(this.composeState);
            case 12:
                return DsMorphKt$DsMorphScreen$4$3.close(this.composeState);
            case 13:
                return DsClarityComponentsKt.toggleState(this.composeState);
            case 14:
                return DsClarityGalleryKt.openDialog(this.composeState);
            case 15:
                return DsClarityGalleryKt.closeDialog(this.composeState);
            case 16:
                return DsClarityGalleryKt.openSheet(this.composeState);
            case 17:
                return DsClarityGalleryKt.closeSheet(this.composeState);
            case 18:
                return DsComponentsKt.toggleState(this.composeState);
            case 19:
                return DsControlsKt.toggleExpanded(this.composeState);
            case 20:
                return DsControlsKt.collapse(this.composeState);
            case 21:
                return DsControlsKt.openPicker(this.composeState);
            case 22:
                return DsControlsKt.closePicker(this.composeState);
            case 23:
                return DsControlsKt.dismissMenu(this.composeState);
            case 24:
                return DsExtraDKt.openMenu(this.composeState);
            case 25:
                return DsExtraDKt.closeMenu(this.composeState);
            default:
                return DsMorphKt.toggleMorph(this.composeState);
        }
    }
}

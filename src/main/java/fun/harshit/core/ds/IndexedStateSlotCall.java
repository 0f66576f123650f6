package fun.harshit.core.ds;

import I3.c_2;

import P.i0_2;

/**
 * One-argument callback that passes an index and the held state slot to a selection handler.
 */
public final class IndexedStateSlotCall implements c_2 {
    public final i0_2 stateSlot;
    public final int selector;

    public IndexedStateSlotCall(int i, i0_2 appState) {
        this.selector = i;
        this.stateSlot = appState;
    }

    @Override // I3.c_2
    public final Object invoke(Object obj) {
        // The argument must be an Integer. Any other type throws ClassCastException, and null
        // throws NullPointerException when unboxed.
        int intValue = ((Integer) obj).intValue();
        // Values 0 to 4 pick a handler. Any other selector selects a segment.
        switch (this.selector) {
            case 0:
                return DsClarityGalleryKt$GalleryBody$1$1$1$1$1$1$3.selectIndex(intValue, this.stateSlot);
            case 1:
                return DsClarityGalleryKt$RestyledShowcase$1$1.onSegmentSelected(intValue, this.stateSlot);
            case 2:
                return DsClarityGalleryKt$RestyledShowcase$1$1.onTabSelected(intValue, this.stateSlot);
            case 3:
                return DsKitGalleryKt$DsKitGallery$2$1.selectIndex(intValue, this.stateSlot);
            case 4:
                return DsClarityGalleryKt.selectTab(intValue, this.stateSlot);
            default:
                return DsClarityGalleryKt.selectSegment(intValue, this.stateSlot);
        }
    }
}

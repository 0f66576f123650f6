package fun.harshit.core.ds;

import I3.c_2;

import P.v1_2;

import i0.O_2;

import k0.f_2;

/**
 * One-argument callback that applies a drawing or layout step using the held v1_2 reference,
 * chosen by selector.
 */
public final class IndexedModifierDispatch implements c_2 {
    public final int selector;
    public final v1_2 value;

    /**
     * The reference comes first and the selector second.
     */
    public IndexedModifierDispatch(v1_2 scopeRef, int i) {
        this.selector = i;
        this.value = scopeRef;
    }

    @Override // I3.c_2
    public final Object invoke(Object obj) {
        // Selectors 1, 10 and any value above 10 cast the argument to f_2. The rest cast it to
        // O_2. The wrong kind throws ClassCastException.
        switch (this.selector) {
            case 0:
                return DsClarityOverlaysKt$dsScaleBehindSheet$1.applyScaleToDrawing(this.value, (O_2) obj);
            case 1:
                return DsClarityStyleKt$clarityHighlight$1.drawHighlight(this.value, (f_2) obj);
            case 2:
                return DsComponentsKt$dsPressable$1.applyPressScale(this.value, (O_2) obj);
            case 3:
                return DsControlsKt$DsDropdown$2$2.applyChevronRotation(this.value, (O_2) obj);
            case 4:
                return DsClarityComponentsKt.sectionHeader(this.value, (O_2) obj);
            case 5:
                return DsClarityComponentsKt.emptyRow(this.value, (O_2) obj);
            case 6:
                return DsClarityStatesKt.applyStateAlpha(this.value, (O_2) obj);
            case 7:
                return DsComponentsKt.dsSwitchRow(this.value, (O_2) obj);
            case 8:
                return DsComponentsKt.dsButtonRow(this.value, (O_2) obj);
            case 9:
                return DsComponentsKt.dsSectionBlock(this.value, (O_2) obj);
            case 10:
                return DsControlsKt.drawTabIndicator(this.value, (f_2) obj);
            default:
                return DsGroupedKt.drawGroupBackground(this.value, (f_2) obj);
        }
    }
}

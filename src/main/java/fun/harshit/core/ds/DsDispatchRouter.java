/*
 * Routes a single argument to one of thirty static functions chosen by kind, so one class can
 * stand in for many one-argument c_2 objects. The object has no state except kind, so two
 * instances with the same kind behave the same. Most kinds take A_2 receivers, while a few take an
 * O_2, an m_2, k0's f_2 or an Integer. invoke casts the argument to whatever its branch expects.
 */
package fun.harshit.core.ds;

import I3.c_2;

import G0.A_2;

import i0.O_2;

import k0.f_2;

import l.m_2;

public final class DsDispatchRouter implements c_2 {
    // Selects which call invoke() dispatches to.
    public final int kind;

    /**
     * kind is not validated. Values outside 0 to 28 select sparkSemantics.
     */
    public DsDispatchRouter(int kind) {
        this.kind = kind;
    }

    /**
     * The argument's type must match kind: Integer for 2, 3, 15, 16 and 21; m_2 for 6 and 22; O_2
     * for 0 and 20; k0's f_2 for 28; and A_2 for every other value, including negative values and
     * values above 28. A wrong pairing throws ClassCastException here.
     */
    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0: {
        O_2 drawScope = (O_2) arg;
        return DsClarityBarsKt$DsTabBar$rowContent$1.drawTabBar(drawScope);
            }
            case 1: {
        A_2 semanticsPropertyReceiver = (A_2) arg;
        return DsClarityComponentsKt$ClarityDialog$1.clarityDialogSemantics(semanticsPropertyReceiver);
            }
            case 2: {
        // The Integer stays boxed and goes straight to the callee, so a null argument passes the
        // cast without throwing in this class.
        Integer num = (Integer) arg;
        return DsClarityGalleryKt$RestyledShowcase$1$1.restyledShowcaseItem(num);
            }
            case 3: {
        Integer num = (Integer) arg;
        return DsKitGalleryKt$DsKitGallery$2$1.dsKitGalleryItem(num);
            }
            case 4: {
        A_2 semanticsPropertyReceiver = (A_2) arg;
        return DsStatusKt$DsQueuedStrip$1.queuedStripSemantics(semanticsPropertyReceiver);
            }
            case 5: {
        A_2 semanticsPropertyReceiver = (A_2) arg;
        return InWindowUndo$Bar$2.barSemantics(semanticsPropertyReceiver);
            }
            case 6: {
        // Kinds 6 and 22 both take an m_2 but call different functions: adaptiveRevealContent here
        // and rollNumberContent for 22.
        m_2 rollNumberState = (m_2) arg;
        return DsAdaptiveKt.adaptiveRevealContent(rollNumberState);
            }
            case 7: {
        A_2 semanticsPropertyReceiver = (A_2) arg;
        return DsClarityBarsKt.navBarClearSemantics(semanticsPropertyReceiver);
            }
            case 8: {
        A_2 semanticsPropertyReceiver = (A_2) arg;
        return DsClarityBarsKt.largeTitleSemanticsRequest(semanticsPropertyReceiver);
            }
            case 9: {
        A_2 semanticsPropertyReceiver = (A_2) arg;
        return DsClarityBarsKt.largeTitleSemanticsReset(semanticsPropertyReceiver);
            }
            case 10: {
        A_2 semanticsPropertyReceiver = (A_2) arg;
        return DsClarityBarsKt.largeTitleClearSemantics(semanticsPropertyReceiver);
            }
            case 11: {
        A_2 semanticsPropertyReceiver = (A_2) arg;
        return DsClarityComponentsKt.switchSemantics(semanticsPropertyReceiver);
            }
            case 12: {
        A_2 semanticsPropertyReceiver = (A_2) arg;
        return DsClarityComponentsKt.topBarIconSemantics(semanticsPropertyReceiver);
            }
            case 13: {
        A_2 semanticsPropertyReceiver = (A_2) arg;
        return DsClarityComponentsKt.componentSemantics(semanticsPropertyReceiver);
            }
            case 14: {
        A_2 semanticsPropertyReceiver = (A_2) arg;
        return DsClarityComponentsKt.emptyIconSemantics(semanticsPropertyReceiver);
            }
            // Kinds 15 and 16 accept the same Integer argument but call separate
            // DsClarityOverlaysKt functions, so the kind number alone decides which one runs.
            case 15: {
        Integer num = (Integer) arg;
        return DsClarityOverlaysKt.negateInt(num);
            }
            case 16: {
        Integer num = (Integer) arg;
        return DsClarityOverlaysKt.negateIntAlt(num);
            }
            case 17: {
        A_2 semanticsPropertyReceiver = (A_2) arg;
        return DsClarityOverlaysKt.emailVerificationSemantics(semanticsPropertyReceiver);
            }
            case 18: {
        A_2 semanticsPropertyReceiver = (A_2) arg;
        return DsClarityOverlaysKt.emailVerificationContentSemantics(semanticsPropertyReceiver);
            }
            case 19: {
        A_2 semanticsPropertyReceiver = (A_2) arg;
        return DsClarityStatesKt.swipeBackSemantics(semanticsPropertyReceiver);
            }
            case 20: {
        O_2 drawScope = (O_2) arg;
        return DsComponentsKt.drawActionOverlay(drawScope);
            }
            case 21: {
        Integer num = (Integer) arg;
        return DsComponentsKt.rollNumberValue(num);
            }
            case 22: {
        m_2 rollNumberState = (m_2) arg;
        return DsComponentsKt.rollNumberContent(rollNumberState);
            }
            case 23: {
        A_2 semanticsPropertyReceiver = (A_2) arg;
        return DsComponentsKt.emptyLabelSemantics(semanticsPropertyReceiver);
            }
            case 24: {
        A_2 semanticsPropertyReceiver = (A_2) arg;
        return DsComponentsKt.topBarNavigateSemantics(semanticsPropertyReceiver);
            }
            case 25: {
        A_2 semanticsPropertyReceiver = (A_2) arg;
        return DsComponentsKt.iconSemantics(semanticsPropertyReceiver);
            }
            case 26: {
        A_2 semanticsPropertyReceiver = (A_2) arg;
        return DsComponentsKt.dsErrorSemantics(semanticsPropertyReceiver);
            }
            case 27: {
        A_2 semanticsPropertyReceiver = (A_2) arg;
        return DsComponentsKt.dsShimmerSemantics(semanticsPropertyReceiver);
            }
            case 28: {
        // Here f_2 is k0.f_2 from the imports, and this is the only branch that takes it.
        f_2 contentScope = (f_2) arg;
        return DsControlsKt.drawAndroidBorder(contentScope);
            }
            // The default also covers any kind above 28 or below 0, each read as an A_2 for
            // sparkSemantics.
            default: {
        A_2 semanticsPropertyReceiver = (A_2) arg;
        return DsControlsKt.sparkSemantics(semanticsPropertyReceiver);
            }
        }
    }
}

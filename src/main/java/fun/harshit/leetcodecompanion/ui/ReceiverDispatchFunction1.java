/*
 * Single-argument function with no state besides kind; the kind picks one of thirty static
 * methods, and invoke hands the argument to it after a cast. The argument type depends on kind:
 * G0.A_2, WatchDoc, WatchTimeline, AmbientMode, AmbientSettings, String, u3.l_2, ChatMsg or
 * ArrayList. An argument of the wrong type for the kind throws ClassCastException.
 */
package fun.harshit.leetcodecompanion.ui;

import java.util.ArrayList;

public final class ReceiverDispatchFunction1 implements I3.c_2 {
    public final int kind;

    public ReceiverDispatchFunction1(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Kinds 0, 1, 5, 6, 9, 10, 11, 12, 15, 19 and 23 to 25 all take a G0.A_2.
                return WatchUi2Kt$LiveControlCard$1.onHide((G0.A_2) obj);
            case 1:
                return WatchUi2Kt$MessageContent$1.applyMessageSemantics((G0.A_2) obj);
            case 2:
                // Kinds 2 to 4 take a WatchDoc and return whatever the called method produces from
                // it.
                return WatchUi2Kt$PacerList$1$1.withCodingTimeline((WatchDoc) obj);
            case 3:
                return WatchUi2Kt$PacerList$1$1.withNewTimeline((WatchDoc) obj);
            case 4:
                return WatchUi2Kt$PacerList$1$2$1.clearDefaultTimeline((WatchDoc) obj);
            case 5:
                return WatchUi2Kt$SitesContent$1.applySitesSemantics((G0.A_2) obj);
            case 6:
                return WatchUi2Kt$TimelineEditor$1.clearFocusOnDone((G0.A_2) obj);
            case 7:
                // Kinds 7 and 8 take a WatchTimeline instead of a WatchDoc.
                return WatchUi2Kt$TimelineEditor$1$3.appendSegment((WatchTimeline) obj);
            case 8:
                return WatchUi2Kt$TimelineEditor$1$3.applyPreset((WatchTimeline) obj);
            case 9:
                return WatchUiKt$WatchesContent$1.onLinkClick((G0.A_2) obj);
            case 10:
                return AmbientUiKt.serverMeterGroupAction((G0.A_2) obj);
            case 11:
                return AmbientUiKt.applySemantics((G0.A_2) obj);
            case 12:
                return AmbientUiKt.saveBarStateAction((G0.A_2) obj);
            case 13:
                // Kind 13 takes an AmbientMode and kind 14 an AmbientSettings.
                return AmbientUiKt.describeMode((AmbientMode) obj);
            case 14:
                return AmbientUiKt.adjustSettings((AmbientSettings) obj);
            case 15:
                return AmbientUiKt.forgetMenuAction((G0.A_2) obj);
            case 16:
                // Kinds 16 to 18, 27, 28 and the default all expect a String argument.
                return CatalogFilter.encodeQueryName((String) obj);
            case 17:
                return CatalogFilter.encodeQueryValue((String) obj);
            case 18:
                return CatalogFilter.encodeQueryTerm((String) obj);
            case 19:
                return ChartsKt.markHeading((G0.A_2) obj);
            case 20:
                // Kinds 20 and 21 both take a u3.l_2 but route to different ChartsKt label
                // methods.
                return ChartsKt.barLabel((u3.l_2) obj);
            case 21:
                return ChartsKt.radarLabel((u3.l_2) obj);
            case 22:
                return ChatKt.messageKey((ChatMsg) obj);
            case 23:
                return DsExtraM2Kt.applySectionSemantics((G0.A_2) obj);
            case 24:
                return DsExtraM2Kt.applyDoneMarkSemantics((G0.A_2) obj);
            case 25:
                return DsExtraM2Kt.applyStatusSemantics((G0.A_2) obj);
            case 26:
                // Kind 26 is the only branch taking an ArrayList.
                return ExtraKt.restoreStringSet((ArrayList) obj);
            case 27:
                return InboxKt.capitalizeWord((String) obj);
            case 28:
                return IntelMathKt.capitalizeFirst((String) obj);
            default:
                // Any kind outside 0 to 28 falls here, so a negative or larger code is treated as
                // a String to pass to urlEncode.
                return IntelMathKt.urlEncode((String) obj);
        }
    }
}

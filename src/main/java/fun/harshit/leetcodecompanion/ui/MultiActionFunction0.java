/*
 * Zero-argument action holding an action code and up to three untyped values plus a callback;
 * invoke sends them to one of eight static calls selected by action. The four constructors fill
 * the same five fields but accept the callback in different positions. Each branch casts primary,
 * secondary and tertiary to the types its target method needs, in its own argument order. A value
 * of the wrong type for the chosen action fails with ClassCastException only when invoke runs, not
 * at construction.
 */
package fun.harshit.leetcodecompanion.ui;

import android.content.Context;

import fun.harshit.core.ds.DsSnack;
import fun.harshit.leetcodecompanion.data.InboxStore;

import java.util.List;

public final class MultiActionFunction0 implements I3.a_2 {
    public final int action;
    public final Object primary;
    public final P.l0_2 callback;
    public final Object secondary;
    public final Object tertiary;

    /**
     * Callback second: primary, callback, secondary, tertiary, then action.
     */
    public MultiActionFunction0(Object primary, P.l0_2 callback, Object secondary, Object tertiary, int action) {
        this.action = action;
        this.primary = primary;
        this.callback = callback;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    /**
     * Callback third: primary, secondary, callback, tertiary, then action.
     */
    public MultiActionFunction0(Object primary, Object secondary, P.l0_2 callback, Object tertiary, int action) {
        this.action = action;
        this.primary = primary;
        this.secondary = secondary;
        this.callback = callback;
        this.tertiary = tertiary;
    }

    /**
     * Callback fourth: primary, secondary, tertiary, callback, then action.
     */
    public MultiActionFunction0(Object primary, Object secondary, Object tertiary, P.l0_2 callback, int action) {
        this.action = action;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.callback = callback;
    }

    /**
     * Fixes action at 4 and takes typed values. The String goes to secondary and the second and
     * fourth P.l0_2 go to primary and tertiary, matching how case 4 reads them back.
     */
    public MultiActionFunction0(String secondary, P.l0_2 callback, P.l0_2 primary, P.l0_2 tertiary) {
        this.action = 4;
        this.secondary = secondary;
        this.callback = callback;
        this.primary = primary;
        this.tertiary = tertiary;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                // Argument order varies per case. For example, case 0 passes the callback last,
                // while case 1 passes it second, after the Rule.
                return RulesKt$RuleEditor$1$2$3$1$2$1$1$1$3.setOperator((Cond) this.primary, (String) this.secondary, (SchemaField) this.tertiary, this.callback);
            case 1:
                return RulesKt$RulesScreen$3.editRule((Rule) this.primary, this.callback, (P.l0_2) this.secondary, (P.l0_2) this.tertiary);
            case 2:
                return HubKt.startDailyLoad((Y3.c_2) this.primary, this.callback, (DsSnack) this.secondary, (Pager) this.tertiary);
            case 3:
                return InboxKt.undoClearInbox((List) this.primary, (InboxStore) this.secondary, (DsSnack) this.tertiary, this.callback);
            case 4:
                return InterviewKt.onLeaveRequested((String) this.secondary, this.callback, (P.l0_2) this.primary, (P.l0_2) this.tertiary);
            case 5:
                // Case 5 casts callback to P.i0_2 even though the field is declared P.l0_2, so the
                // object supplied must also be a P.i0_2 or this throws ClassCastException.
                return MistakesKt.undoRate((Context) this.primary, (String) this.secondary, (String) this.tertiary, (P.i0_2) this.callback);
            case 6:
                return WatchUi2Kt.confirmTimelineDelete((I3.c_2) this.primary, (I3.a_2) this.secondary, this.callback, (WatchTimeline) this.tertiary);
            default:
                // Every action other than 0 to 6 reaches revokeDevice, so primary must be a
                // WatchController, secondary a WatchDevice and tertiary a DsSnack.
                return WatchUiKt.revokeDevice((WatchController) this.primary, (WatchDevice) this.secondary, this.callback, (DsSnack) this.tertiary);
        }
    }
}

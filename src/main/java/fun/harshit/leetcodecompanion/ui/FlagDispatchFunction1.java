/*
 * Pairs a fixed flag with a kind code, and on invoke passes the flag and the single argument to
 * one of eleven static methods chosen by kind. Kinds 2, 3 and 5 through 9, plus the default, treat
 * the argument as a WatchDoc. Kind 0 treats it as a Cond, kind 1 as a G0.A_2 and kind 4 as a
 * Float.
 */
package fun.harshit.leetcodecompanion.ui;

public final class FlagDispatchFunction1 implements I3.c_2 {
    public final int kind;
    public final boolean flag;

    public FlagDispatchFunction1(boolean flag, int kind) {
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any kind outside 0 to 9, negative or larger, falls to withShow24h. So kind 12 behaves
        // like 10 and expects a WatchDoc argument. For example, kind 4 with flag true and argument
        // 3.5f calls statValueText(true, 3.5f).
        switch (this.kind) {
            case 0:
                return RulesKt$RuleEditor$1$2$3$1$2$1$1$1$7.withBooleanValue(this.flag, (Cond) obj);
            case 1:
                return Stats2Kt$PlanPage$2$1$1$3$1$1.setExpandedLabel(this.flag, (G0.A_2) obj);
            case 2:
                return WatchUi2Kt$PacerList$1$3.applyDnd(this.flag, (WatchDoc) obj);
            case 3:
                return WatchUi2Kt$PacerList$1$3.applyStealthScreen(this.flag, (WatchDoc) obj);
            case 4:
                return ChartsKt.statValueText(this.flag, (Float) obj);
            case 5:
                return WatchUi2Kt.applyRevisionNudge(this.flag, (WatchDoc) obj);
            case 6:
                return WatchUi2Kt.applyBuzzOnNewDaily(this.flag, (WatchDoc) obj);
            case 7:
                return WatchUi2Kt.applyAllowSkip(this.flag, (WatchDoc) obj);
            case 8:
                return WatchUi2Kt.applyShowAllApps(this.flag, (WatchDoc) obj);
            case 9:
                return WatchUi2Kt.applyShowQueue(this.flag, (WatchDoc) obj);
            default:
                return WatchUiKt.withShow24h(this.flag, (WatchDoc) obj);
        }
    }
}

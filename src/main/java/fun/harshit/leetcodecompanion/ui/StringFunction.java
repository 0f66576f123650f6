/*
 * Text-change handler that captures two state holders. On each invoke it casts its argument to
 * String and forwards both holders and the text to one of six updaters chosen by kind. The
 * updaters are named for a settings token, a minutes input, a package query, a code field, an
 * other-site contests row and a message text. Every branch passes firstState before secondState.
 */
package fun.harshit.leetcodecompanion.ui;

public final class StringFunction implements I3.c_2 {
    public final int kind;
    public final P.l0_2 firstState;
    public final P.l0_2 secondState;

    /**
     * The kind is the last parameter. Values 0 to 4 pick their own updater, and any other value
     * picks updateMessageText.
     */
    public StringFunction(P.l0_2 mutableState, P.l0_2 mutableState2, int i) {
        this.kind = i;
        this.firstState = mutableState;
        this.secondState = mutableState2;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        P.l0_2 mutableState = this.secondState;
        P.l0_2 mutableState2 = this.firstState;
        // The cast runs before the switch, so a non-String argument throws ClassCastException
        // whatever the kind, while null passes the cast.
        String it = (String) obj;
        switch (kind) {
            case 0:
                return ScreensKt$SettingsScreen$1$1$1.updateTokenText(mutableState2, mutableState, it);
            case 1:
                return WatchUi2Kt$NotificationsContent$1$2.onMinutesInput(mutableState2, mutableState, it);
            case 2:
                return WatchUi2Kt$PackageList$1.onPackageQueryChanged(mutableState2, mutableState, it);
            case 3:
                return WatchUiKt$WatchesSection$4.onCodeChanged(mutableState2, mutableState, it);
            case 4:
                return SitesMoreUiKt.otherSiteContestsRow(mutableState2, mutableState, it);
            default:
                return WatchUi2Kt.updateMessageText(mutableState2, mutableState, it);
        }
    }
}

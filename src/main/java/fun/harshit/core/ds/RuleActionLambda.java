/*
 * Maps a selector fixed at construction to one of seventeen no-argument static calls, made each
 * time invoke() runs. Values 0 to 8 call DsIcons methods. Values 9 to 15 call methods on DsLookKt,
 * DsPhosphor, DsPhosphorExtra, DsSnackbarKt, InterFont and Look, and any other value calls
 * ThemeSync.initialState(). Nothing but the selector is stored, so every invoke() makes its call
 * again.
 */
package fun.harshit.core.ds;

public final class RuleActionLambda implements I3.a_2 {
    // Picks which lazily built value invoke() returns.
    public final int selector;

    /**
     * The argument is the selector: 16, 17 and -1 all reach ThemeSync.initialState().
     */
    public RuleActionLambda(int ctx) {
        this.selector = ctx;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return DsIcons.arrowBackIcon();
            case 1:
                return DsIcons.closeIcon();
            case 2:
                return DsIcons.checkIcon();
            case 3:
                return DsIcons.searchIcon();
            case 4:
                return DsIcons.settingsIcon();
            case 5:
                return DsIcons.shareIcon();
            case 6:
                return DsIcons.starIcon();
            case 7:
                return DsIcons.copyIcon();
            case 8:
                return DsIcons.linkIcon();
            case 9:
                return fun.harshit.core.ds.DsLookKt.roundedFamily();
            case 10:
                return fun.harshit.core.ds.DsPhosphor.defaultIcons();
            case 11:
                return fun.harshit.core.ds.DsPhosphorExtra.flameIcon();
            case 12:
                return fun.harshit.core.ds.DsPhosphorExtra.watchIcon();
            case 13:
                return fun.harshit.core.ds.DsSnackbarKt.defaultSnack();
            case 14:
                return fun.harshit.core.ds.InterFont.textFamilyFallback();
            case 15:
                return fun.harshit.core.ds.Look.getDefaultPack();
            default:
                return ThemeSync.initialState();
        }
    }
}

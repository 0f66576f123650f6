/*
 * A no-argument supplier whose stored index picks which default value or icon invoke produces.
 * Indices 0 to 8 return environment defaults, initial states and empty actions, 9 to 28 build
 * named icons, and anything else builds the timer icon. Each call invokes the selected factory
 * again, and this class keeps no result.
 */
package fun.harshit.core.ds;

import I3.Function0;

public final class DsIconSupplier implements Function0 {
    /**
     * Fixed at construction. Negative values and values above 28 are not rejected and fall through
     * to the timer icon.
     */
    public final int index;

    public DsIconSupplier(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // Values 0 to 8 are tested one by one before the switch, so a value such as 5 returns
        // emptyClickAction without reaching it. The order of these tests does not matter, since
        // each compares one distinct value.
        int selector = this.index;

        if (selector == 8) {
            return DsFlightState.createEmpty();
        }
        if (selector == 7) {
            return DsFlightState.createInitial();
        }
        if (selector == 5) {
            return DsExtraDKt.emptyClickAction();
        }
        if (selector == 6) {
            return DsExtraDKt.emptyDismissAction();
        }
        if (selector == 4) {
            return DsExtraBKt.dialogInitialState();
        }
        if (selector == 3) {
            return DsExtraBKt.enterOnceInitialState();
        }
        if (selector == 2) {
            return DsEnv.glassAlphaDefault();
        }
        if (selector == 1) {
            return DsEnv.wallpaperDefault();
        }
        if (selector == 0) {
            return DsEnv.powerSaverDefault();
        }

        // Only indices of 9 and above, or below 0, arrive here. For example, 9 builds the back
        // icon and 28 builds the code icon.
        switch (selector) {
            case 9:
                return DsIcons.buildBackIcon();
            case 10:
                return DsIcons.buildCloseIcon();
            case 11:
                return DsIcons.buildCheckIcon();
            case 12:
                return DsIcons.buildSearchIcon();
            case 13:
                return DsIcons.buildSettingsIcon();
            case 14:
                return DsIcons.buildHomeIcon();
            case 15:
                return DsIcons.buildStarIcon();
            case 16:
                return DsIcons.buildBookmarkIcon();
            case 17:
                return DsIcons.buildFilterIcon();
            case 18:
                return DsIcons.buildSortIcon();
            case 19:
                return DsIcons.buildChevronIcon();
            case 20:
                return DsIcons.buildMoreIcon();
            case 21:
                return DsIcons.buildInfoIcon();
            case 22:
                return DsIcons.buildWarningIcon();
            case 23:
                return DsIcons.buildAddIcon();
            case 24:
                return DsIcons.buildRefreshIcon();
            case 25:
                return DsIcons.buildShareIcon();
            case 26:
                return DsIcons.buildCalendarIcon();
            case 27:
                return DsIcons.buildFlameIcon();
            case 28:
                return DsIcons.buildCodeIcon();
            // Covers 29, any higher index and any negative index. A mistyped index therefore
            // yields the timer icon rather than an error.
            default:
                return DsIcons.buildTimerIcon();
        }
    }
}

/*
 * Turns a single Integer or Boolean value into a call to one of five preference setters, each
 * given the stored PrefsActions and ReelPrefs along with the unboxed value.
 */
package fun.harshit.leetcodecompanion.ui.study.reels;

import I3.Function1;

import fun.harshit.leetcodecompanion.study.reels.ReelPrefs;

public final class PrefsValueHandler implements Function1 {
    public final int kind;
    public final PrefsActions actions;
    public final ReelPrefs prefs;

    public PrefsValueHandler(PrefsActions actions, ReelPrefs prefs, int kind) {
        this.kind = kind;
        this.actions = actions;
        this.prefs = prefs;
    }

    @Override
    public final Object invoke(Object value) {
        // Kinds 0, 1 and 4 unbox an Integer and kinds 2 and 3 unbox a Boolean; a null or wrongly
        // typed value throws before any setter runs.
        switch (kind) {
            case 0:
                int intValue = (Integer) value;
                return ReelsPrefsKt$ReelsPrefsContent$3$1$1$1$1.setDailyCount(actions, prefs, intValue);
            case 1:
                intValue = (Integer) value;
                return ReelsPrefsKt$ReelsPrefsContent$3$1$1$1$1.setTimeBudget(actions, prefs, intValue);
            case 2:
                boolean booleanValue = (Boolean) value;
                return ReelsPrefsKt$ReelsPrefsContent$3$1$1$3$1.setWifiOnly(actions, prefs, booleanValue);
            case 3:
                booleanValue = (Boolean) value;
                return ReelsPrefsKt$ReelsPrefsContent$3$1$1$3$1.setAutoPack(actions, prefs, booleanValue);
            default:
                // Any kind outside 0 to 3 reaches setStreamLimit, so it must receive an Integer.
                intValue = (Integer) value;
                return ReelsPrefsKt$ReelsPrefsContent$3$1$1$4$1.setStreamLimit(actions, prefs, intValue);
        }
    }
}

/*
 * Defers one of two three-argument calls until it is invoked with no arguments; kind decides both
 * the target helper and how the three stored objects are cast.
 */
package fun.harshit.leetcodecompanion.ui.study.reels;

import I3.Function0;
import I3.Function1;

import P.l0_2;

import fun.harshit.leetcodecompanion.study.reels.ReelPrefs;
import fun.harshit.leetcodecompanion.study.reels.SpoilerMode;

public final class PrefsSpoilerAction implements Function0 {
    public final int kind;
    public final Object actions;
    public final Object prefs;
    public final Object mode;

    public PrefsSpoilerAction(Object actions, Object prefs, Object mode, int kind) {
        this.kind = kind;
        this.actions = actions;
        this.prefs = prefs;
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    // Kind 0 expects actions, prefs and mode to be PrefsActions, ReelPrefs and
                    // SpoilerMode, while other kinds expect Function1, l0_2 and l0_2.
                    SpoilerMode mode = (SpoilerMode) this.mode;
                    return ReelsPrefsKt$ReelsPrefsContent$3$1$1$2$1.setSpoilerMode((PrefsActions) actions, (ReelPrefs) prefs, mode);
                }
            default:
                l0_2 mode = (l0_2) this.mode;
                return ReelsReviewKt.submitChanges((Function1) actions, (l0_2) prefs, mode);
        }
    }
}

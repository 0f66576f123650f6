/*
 * Single-argument callback whose target and extra fields are typed only as Object. They are cast
 * at invoke time according to kind and then forwarded together with the argument.
 */
package fun.harshit.leetcodecompanion.ui.study.reels;

import P.l0_2;

import fun.harshit.leetcodecompanion.study.reels.ReelPrefs;
import fun.harshit.leetcodecompanion.study.reels.SpoilerMode;

public final class ReelsSelectionHandler implements I3.c_2 {
    public final Object extra;
    public final int kind;
    public final Object target;

    /**
     * The target and extra values must match the kind. Kinds 0 and 1 need a ReelActions and an
     * l0_2, while other kinds need a ReelPrefs and a SpoilerMode; otherwise invoke throws
     * ClassCastException.
     */
    public ReelsSelectionHandler(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object p0) {
        // For kinds 0 and 1 the argument is cast to a String. For other kinds it is cast to G0.A_2
        // and passed after the prefs and the mode.
        switch (this.kind) {
            case 0:
                String s = (String) p0;
                return ReelsFeedKt$ReelsFeedContent$8.submitText((ReelActions) this.target, (l0_2) this.extra, s);
            case 1:
                String t = (String) p0;
                return ReelsReviewKt$ReviewDecisionBar$7.submitComment((ReelActions) this.target, (l0_2) this.extra, t);
            default:
                SpoilerMode it = (SpoilerMode) this.extra;
                G0.A_2 prefs = (G0.A_2) p0;
                return ReelsPrefsKt$ReelsPrefsContent$3$1$1$2$1.applySpoilerSemantics((ReelPrefs) this.target, it, prefs);
        }
    }
}

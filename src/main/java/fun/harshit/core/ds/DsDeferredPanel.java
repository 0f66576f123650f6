/*
 * Stores arguments for one of four panel composables and replays them through invoke(n_2,
 * Integer). Each constructor fixes its own kind, from 0 to 3, and takes its parameters in its
 * callee's order. The values land in five Object slots named first through fifth, plus flag, start
 * and end. invoke reverses this by casting each slot to the type its kind's constructor accepted,
 * so fourth, for example, holds a g_2, an a_2 or a c_2 depending on kind.
 */
package fun.harshit.core.ds;

import I3.a_2;
import I3.c_2;
import I3.e_2;

import P.n_2;

import b0.q_2;

import fun.harshit.leetcodecompanion.study.reels.ReelPrefs;
import fun.harshit.leetcodecompanion.ui.CatalogKt;
import fun.harshit.leetcodecompanion.ui.SimilarState;
import fun.harshit.leetcodecompanion.ui.study.reels.PrefsActions;
import fun.harshit.leetcodecompanion.ui.study.reels.PrefsInfo;
import fun.harshit.leetcodecompanion.ui.study.reels.ReelsPrefsKt;

import o0.g_2;

public final class DsDeferredPanel implements e_2 {
    // Selects which composable invoke() calls.
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final boolean flag;
    public final Object fourth;
    public final Object fifth;
    public final int start;
    public final int end;

    /**
     * Kind 0, for deferredPanel. The q_2 goes to fifth, and the e_2 and g_2 go to third and
     * fourth; invoke's first branch reads them back from the same slots.
     */
    public DsDeferredPanel(String first, q_2 fifth, String second, boolean flag, e_2 third, g_2 fourth, int start, int end) {
        this.kind = 0;
        this.first = first;
        this.fifth = fifth;
        this.second = second;
        this.flag = flag;
        this.third = third;
        this.fourth = fourth;
        this.start = start;
        this.end = end;
    }

    /**
     * Kind 1, for groupedPanel, which takes the a_2 and q_2 before the e_2 and stores them in
     * fourth, fifth and third.
     */
    public DsDeferredPanel(String first, String second, a_2 fourth, q_2 fifth, e_2 third, boolean flag, int start, int end) {
        this.kind = 1;
        this.first = first;
        this.second = second;
        this.fourth = fourth;
        this.fifth = fifth;
        this.third = third;
        this.flag = flag;
        this.start = start;
        this.end = end;
    }

    /**
     * Kind 2, for similarContentEntry. Here fifth holds an a_2, and both third and fourth hold c_2
     * values.
     */
    public DsDeferredPanel(String first, SimilarState second, a_2 fifth, c_2 third, boolean flag, c_2 fourth, int start, int end) {
        this.kind = 2;
        this.first = first;
        this.second = second;
        this.fifth = fifth;
        this.third = third;
        this.flag = flag;
        this.fourth = fourth;
        this.start = start;
        this.end = end;
    }

    /**
     * Kind 3, handled by invoke's default branch. This is the only constructor whose parameter
     * order matches the field order.
     */
    public DsDeferredPanel(ReelPrefs first, PrefsInfo second, PrefsActions third, boolean flag, c_2 fourth, q_2 fifth, int start, int end) {
        this.kind = 3;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flag = flag;
        this.fourth = fourth;
        this.fifth = fifth;
        this.start = start;
        this.end = end;
    }

    @Override
    public final Object invoke(Object composerArg, Object composerChanged) {
        // The constructors only set kind to 0 through 3, so the default branch serves exactly kind
        // 3.
        switch (this.kind) {
            case 0: {
        n_2 composer = (n_2) composerArg;
        int changedValue = ((Integer) composerChanged).intValue();
        int changed = changedValue;
        int start = this.start;
        int end = this.end;
        return DsExtraCKt.deferredPanel((String) this.first, (q_2) this.fifth, (String) this.second, this.flag, (e_2) this.third, (g_2) this.fourth, start, end, composer, changed);
            }
            case 1: {
        n_2 composer = (n_2) composerArg;
        int changedValue = ((Integer) composerChanged).intValue();
        int changed = changedValue;
        int start = this.start;
        int end = this.end;
        return DsGroupedKt.groupedPanel((String) this.first, (String) this.second, (a_2) this.fourth, (q_2) this.fifth, (e_2) this.third, this.flag, start, end, composer, changed);
            }
            case 2: {
        n_2 composer = (n_2) composerArg;
        int changedValue = ((Integer) composerChanged).intValue();
        int changed = changedValue;
        int start = this.start;
        int end = this.end;
        return CatalogKt.similarContentEntry((String) this.first, (SimilarState) this.second, (a_2) this.fifth, (c_2) this.third, this.flag, (c_2) this.fourth, start, end, composer, changed);
            }
            default: {
        n_2 composer = (n_2) composerArg;
        int changedValue = ((Integer) composerChanged).intValue();
        int changed = changedValue;
        int start = this.start;
        int end = this.end;
        return ReelsPrefsKt.recomposeReelsPrefsContent((ReelPrefs) this.first, (PrefsInfo) this.second, (PrefsActions) this.third, this.flag, (c_2) this.fourth, (q_2) this.fifth, start, end, composer, changed);
            }
        }
    }
}

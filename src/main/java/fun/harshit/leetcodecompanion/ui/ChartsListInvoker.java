/*
 * Captures a List, a b0.q_2 modifier and two ints, then on each two-argument invoke forwards them
 * to one of eight chart, site or reels functions picked by the selector, with the first argument
 * cast to P.n_2 and the second unboxed to int. The list field holds the same reference the
 * constructor received, so the target sees that list object itself on every invoke.
 */
package fun.harshit.leetcodecompanion.ui;

import fun.harshit.leetcodecompanion.ui.study.reels.ReelsPanelsKt;

import java.util.List;

// Forwards a composable restart call taking a list and a modifier to the function picked by selector.
public final class ChartsListInvoker implements I3.e_2 {
    public final int endIndex;
    public final List list;
    public final b0.q_2 modifier;
    public final int selector;
    public final int startIndex;

    /**
     * Selectors 0 to 6 map to the named cases in order; 7 and any value outside 0 to 6, for
     * example -1, reach renderApproachCompare.
     */
    public ChartsListInvoker(List list, b0.q_2 modifier, int startIndex, int endIndex, int selector) {
        this.selector = selector;
        this.list = list;
        this.modifier = modifier;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.selector) {
            case 0:
                // A null changedArg makes intValue throw NullPointerException before the target
                // runs, and a non-Integer throws ClassCastException; this holds in every branch.
                return ChartsKt.statGridRestart(this.list, this.modifier, this.startIndex, this.endIndex, (P.n_2) composerArg, ((Integer) changedArg).intValue());
            case 1:
                return ChartsKt.heatmapRestart(this.list, this.modifier, this.startIndex, this.endIndex, (P.n_2) composerArg, ((Integer) changedArg).intValue());
            case 2:
                return ChartsKt.heatmapReplay(this.list, this.modifier, this.startIndex, this.endIndex, (P.n_2) composerArg, ((Integer) changedArg).intValue());
            case 3:
                return ChartsKt.radarReplay(this.list, this.modifier, this.startIndex, this.endIndex, (P.n_2) composerArg, ((Integer) changedArg).intValue());
            case 4:
                return ChartsKt.radarRestart(this.list, this.modifier, this.startIndex, this.endIndex, (P.n_2) composerArg, ((Integer) changedArg).intValue());
            case 5:
                return SitesUiKt.showBySiteContent(this.list, this.modifier, this.startIndex, this.endIndex, (P.n_2) composerArg, ((Integer) changedArg).intValue());
            case 6:
                return ReelsPanelsKt.renderApproachCompareAlt(this.list, this.modifier, this.startIndex, this.endIndex, (P.n_2) composerArg, ((Integer) changedArg).intValue());
            default:
                return ReelsPanelsKt.renderApproachCompare(this.list, this.modifier, this.startIndex, this.endIndex, (P.n_2) composerArg, ((Integer) changedArg).intValue());
        }
    }
}

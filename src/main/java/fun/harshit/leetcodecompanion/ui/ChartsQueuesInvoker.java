/*
 * Holds a b0.q_2 modifier, a String label and two ints, then on each two-argument invoke passes
 * them to one of thirteen chart, queue, reader, site, watch-face or reels functions picked by the
 * selector, with the first argument cast to P.n_2 and the second unboxed to int. Two constructors
 * take the modifier and label in opposite order. Every branch passes modifier before label,
 * whichever constructor built the object.
 */
package fun.harshit.leetcodecompanion.ui;

import fun.harshit.leetcodecompanion.ui.study.reels.ReelsPanelsKt;

// Forwards a composable restart call taking a modifier and a label to the function picked by selector.
public final class ChartsQueuesInvoker implements I3.e_2 {
    public final int endIndex;
    public final int selector;
    public final b0.q_2 modifier;
    public final String label;
    public final int startIndex;

    /**
     * This constructor takes no selector and fixes it at 9, so invoke on an object built here
     * always reaches SitesUiKt.showScopeTag.
     */
    public ChartsQueuesInvoker(b0.q_2 modifier, String label, int startIndex, int endIndex) {
        this.selector = 9;
        this.modifier = modifier;
        this.label = label;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    /**
     * Here the caller chooses the selector: 0 to 11 pick a named case, and 12 or any other value,
     * negatives included, falls to renderTranscriptBlock. Passing 9 gives the same target as the
     * modifier-first constructor.
     */
    public ChartsQueuesInvoker(String label, b0.q_2 modifier, int startIndex, int endIndex, int selector) {
        this.selector = selector;
        this.label = label;
        this.modifier = modifier;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.selector) {
            case 0:
                // Casting changedArg to Integer throws ClassCastException for any other boxed
                // type, and unboxing throws NullPointerException for null.
                return ChartsKt.chartEmptyRestart(this.modifier, this.label, this.startIndex, this.endIndex, (P.n_2) composerArg, ((Integer) changedArg).intValue());
            case 1:
                return DsExtraM2Kt.renderSectionTitle(this.modifier, this.label, this.startIndex, this.endIndex, (P.n_2) composerArg, ((Integer) changedArg).intValue());
            case 2:
                return IntelUiKt.noteComposable(this.modifier, this.label, this.startIndex, this.endIndex, (P.n_2) composerArg, ((Integer) changedArg).intValue());
            case 3:
                return QueuesUiKt.recomposePlatformBadge(this.modifier, this.label, this.startIndex, this.endIndex, (P.n_2) composerArg, ((Integer) changedArg).intValue());
            case 4:
                return QueuesUiKt.recomposeWatchLaterButtonWrap(this.modifier, this.label, this.startIndex, this.endIndex, (P.n_2) composerArg, ((Integer) changedArg).intValue());
            case 5:
                return QueuesUiKt.recomposeWatchLaterButton(this.modifier, this.label, this.startIndex, this.endIndex, (P.n_2) composerArg, ((Integer) changedArg).intValue());
            case 6:
                return QueuesUiKt.recomposeWatchLaterButtonAt(this.modifier, this.label, this.startIndex, this.endIndex, (P.n_2) composerArg, ((Integer) changedArg).intValue());
            case 7:
                return ReaderKt.readerLabelRestart(this.modifier, this.label, this.startIndex, this.endIndex, (P.n_2) composerArg, ((Integer) changedArg).intValue());
            case 8:
                return SitesMoreUiKt.streakChip(this.modifier, this.label, this.startIndex, this.endIndex, (P.n_2) composerArg, ((Integer) changedArg).intValue());
            case 9:
                return SitesUiKt.showScopeTag(this.modifier, this.label, this.startIndex, this.endIndex, (P.n_2) composerArg, ((Integer) changedArg).intValue());
            case 10:
                return WatchFacePickerKt.invokeWatchFaceThumb(this.modifier, this.label, this.startIndex, this.endIndex, (P.n_2) composerArg, ((Integer) changedArg).intValue());
            case 11:
                return ReelsPanelsKt.renderTranscriptBlockAlt(this.modifier, this.label, this.startIndex, this.endIndex, (P.n_2) composerArg, ((Integer) changedArg).intValue());
            default:
                return ReelsPanelsKt.renderTranscriptBlock(this.modifier, this.label, this.startIndex, this.endIndex, (P.n_2) composerArg, ((Integer) changedArg).intValue());
        }
    }
}

/*
 * Holds the UI state, actions, two no-argument callbacks and an index for a deferred two-argument
 * call; invoking it with a Composer and an Integer forwards everything to one of four reel info or
 * details builders. Kind picks the builder, and because every branch passes the same argument
 * list, the stored fields mean the same thing whatever the kind.
 */
package fun.harshit.leetcodecompanion.ui.study.reels;

import I3.Function0;
import I3.Function2;

import P.Composer;

public final class ReelFeedLoader implements Function2 {
    public final int kind;
    public final ReelsUiState uiState;
    public final ReelActions actions;
    public final Function0 onPrimary;
    public final Function0 onSecondary;
    public final int index;

    /**
     * kind is the last parameter, right after index, so swapping those two ints at a call site
     * selects a different builder without any error.
     */
    public ReelFeedLoader(ReelsUiState uiState, ReelActions actions, Function0 onPrimary, Function0 onSecondary, int index, int kind) {
        this.kind = kind;
        this.uiState = uiState;
        this.actions = actions;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
        this.index = index;
    }

    @Override
    public final Object invoke(Object value, Object value1) {
        switch (kind) {
            case 0:
                Composer composer = (Composer) value;
                int changed = (Integer) value1;
                Function0 onSecondary = this.onSecondary;
                int index = this.index;
                return ReelsFeedKt.reelInfoPane2(uiState, actions, onPrimary, onSecondary, index, composer, changed);
            case 1:
                composer = (Composer) value;
                changed = (Integer) value1;
                onSecondary = this.onSecondary;
                index = this.index;
                return ReelsFeedKt.reelDetailsSheetBody(uiState, actions, onPrimary, onSecondary, index, composer, changed);
            case 2:
                composer = (Composer) value;
                changed = (Integer) value1;
                onSecondary = this.onSecondary;
                index = this.index;
                return ReelsFeedKt.reelDetailsSheet(uiState, actions, onPrimary, onSecondary, index, composer, changed);
            // Kind 3 and any value not in 0 to 2 fall through to reelInfoPane.
            default:
                composer = (Composer) value;
                changed = (Integer) value1;
                onSecondary = this.onSecondary;
                index = this.index;
                return ReelsFeedKt.reelInfoPane(uiState, actions, onPrimary, onSecondary, index, composer, changed);
        }
    }
}

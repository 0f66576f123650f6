/*
 * Defers either a grouped row (kind 0) or a reel header (kind 1) until invoke(n_2, Integer)
 * supplies the remaining two arguments. Each constructor fixes its own kind. The item and onClick
 * fields are Object so they can hold a c_2 and a q_2 for the grouped row, or a ReelItem and an a_2
 * for the header.
 */
package fun.harshit.core.ds;

import I3.a_2;
import I3.c_2;
import I3.e_2;

import P.n_2;

import b0.q_2;

import fun.harshit.leetcodecompanion.study.reels.ReelItem;
import fun.harshit.leetcodecompanion.ui.study.reels.ReelsFeedKt;

public final class DsDeferredFeedItem implements e_2 {
    // Selects which composable invoke() calls.
    public final int kind;
    public final Object item;
    public final boolean selected;
    public final Object onClick;
    public final boolean visible;
    public final int start;
    public final int end;

    /**
     * Starts with the boolean to match groupedRow's parameter order. Despite its name, onClick
     * holds a q_2 here.
     */
    public DsDeferredFeedItem(boolean selected, c_2 item, q_2 onClick, boolean visible, int start, int end) {
        this.kind = 0;
        this.selected = selected;
        this.item = item;
        this.onClick = onClick;
        this.visible = visible;
        this.start = start;
        this.end = end;
    }

    public DsDeferredFeedItem(ReelItem item, boolean selected, a_2 onClick, boolean visible, int start, int end) {
        this.kind = 1;
        this.item = item;
        this.selected = selected;
        this.onClick = onClick;
        this.visible = visible;
        this.start = start;
        this.end = end;
    }

    @Override
    public final Object invoke(Object composerArg, Object composerChanged) {
        // The constructors set only 0 or 1, so the default branch is always the reel header path.
        switch (this.kind) {
            case 0: {
        n_2 composer = (n_2) composerArg;
        int changed = ((Integer) composerChanged).intValue();
        int start = this.start;
        int end = this.end;
        return DsGroupedKt.groupedRow(this.selected, (c_2) this.item, (q_2) this.onClick, this.visible, start, end, composer, changed);
            }
            default: {
        n_2 composer = (n_2) composerArg;
        int changed = ((Integer) composerChanged).intValue();
        int start = this.start;
        int end = this.end;
        return ReelsFeedKt.showReelHeader((ReelItem) this.item, this.selected, (a_2) this.onClick, this.visible, start, end, composer, changed);
            }
        }
    }
}

/*
 * Captures a CurrentReel, a playback position, ReelActions and an index, then forwards all four,
 * plus the composer and change flags it is invoked with, to one of two chapter chip builders.
 */
package fun.harshit.leetcodecompanion.ui.study.reels;

import I3.Function2;

import P.Composer;

public final class ReelFeedBuilder implements Function2 {
    public final int kind;
    public final CurrentReel reel;
    public final long position;
    public final ReelActions actions;
    public final int index;

    public ReelFeedBuilder(CurrentReel reel, long position, ReelActions actions, int index, int kind) {
        this.kind = kind;
        this.reel = reel;
        this.position = position;
        this.actions = actions;
        this.index = index;
    }

    @Override
    public final Object invoke(Object value, Object value1) {
        // Both branches pass identical arguments and differ only in the target: kind 0 calls
        // chapterChipsSection and any other kind calls chapterChipsEntry.
        switch (kind) {
            case 0:
                Composer composer = (Composer) value;
                // A null value1 makes this unboxing throw NullPointerException.
                int changed = (Integer) value1;
                ReelActions actions = this.actions;
                int index = this.index;
                return ReelsFeedKt.chapterChipsSection(reel, position, actions, index, composer, changed);
            default:
                composer = (Composer) value;
                changed = (Integer) value1;
                actions = this.actions;
                index = this.index;
                return ReelsFeedKt.chapterChipsEntry(reel, position, actions, index, composer, changed);
        }
    }
}

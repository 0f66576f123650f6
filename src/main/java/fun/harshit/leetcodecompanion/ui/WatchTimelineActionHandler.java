/*
 * Bound to one row index, a Function1 and a WatchTimeline, invoke runs one of four row actions
 * with those values. Selectors 0, 1 and 2 pick remove, move up and move down, and any other value
 * picks duplicate.
 */
package fun.harshit.leetcodecompanion.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Zero-argument action on one timeline row; the selector picks the row operation.
 */
public final class WatchTimelineActionHandler implements Function0 {
    public final int selector;
    public final Function1 callback;
    public final WatchTimeline timeline;
    public final int index;

    /**
     * Every action receives index, callback and timeline in that same order, so the four actions
     * differ only in what they do with them.
     */
    public WatchTimelineActionHandler(int index, Function1 callback, WatchTimeline timeline, int selector) {
        this.selector = selector;
        this.index = index;
        this.callback = callback;
        this.timeline = timeline;
    }

    @Override
    public final Object invoke() {
        // A selector outside 0-2 always duplicates, so a mistyped selector still changes the
        // timeline rather than failing.
        switch (selector) {
            case 0: return WatchUi2Kt$TimelineEditor$1$3.removeSegmentAction(this.index, this.callback, this.timeline);
            case 1: return WatchUi2Kt$TimelineEditor$1$3.moveSegmentUpAction(this.index, this.callback, this.timeline);
            case 2: return WatchUi2Kt$TimelineEditor$1$3.moveSegmentDownAction(this.index, this.callback, this.timeline);
            default: return WatchUi2Kt$TimelineEditor$1$3.duplicateSegmentAction(this.index, this.callback, this.timeline);
        }
    }
}

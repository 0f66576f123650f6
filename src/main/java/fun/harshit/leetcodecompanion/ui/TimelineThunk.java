/*
 * Turns a captured callback and timeline into a no-argument action, one of seven chosen by kind,
 * such as opening the timeline, adding a segment or moving it. Every branch passes the callback
 * first and the timeline second. Both fields are final, so one instance always acts on the same
 * timeline.
 */
package fun.harshit.leetcodecompanion.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Zero-argument callback that passes the captured callback and timeline
 * to the timeline action chosen by {@code kind}.
 */
public final class TimelineThunk implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final WatchTimeline timeline;

    public TimelineThunk(int kind, Function1 callback, WatchTimeline timeline) {
        this.kind = kind;
        this.callback = callback;
        this.timeline = timeline;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 5 are matched directly; 6 and any other value move the timeline down.
        switch (kind) {
            case 0:  return WatchUi2Kt$PacerList$1$1.openTimeline(callback, timeline);
            case 1:  { WatchTimeline t = timeline; return WatchUi2Kt$PacerList$1$2$1.onTimelineSelected(callback, t); }
            case 2:  return WatchUi2Kt$TimelineEditor$1$3.addSegmentAction(callback, timeline);
            case 3:  return WatchUi2Kt$TimelineEditor$1$3.applyPresetAction(callback, timeline);
            case 4:  return WatchUi2Kt$TimelineEditor$1$4$2.duplicateTimelineAction(callback, timeline);
            case 5:  return WatchUi2Kt$TimelineEditor$1$4$2.moveTimelineUpAction(callback, timeline);
            default: return WatchUi2Kt$TimelineEditor$1$4$2.moveTimelineDownAction(callback, timeline);
        }
    }
}

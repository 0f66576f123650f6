/*
 * Binds one captured timeline to five document edits: setting the default, moving up, moving down,
 * duplicating and removing. They are exposed as a single-argument callback that takes the WatchDoc
 * to edit, and each branch passes the timeline first and the document second.
 */
package fun.harshit.leetcodecompanion.ui;

import kotlin.jvm.functions.Function1;

/**
 * Single-argument callback that passes the captured timeline and the
 * given {@link WatchDoc} to the helper chosen by {@code kind}.
 */
public final class TimelineDocCallback implements Function1 {
    public final int kind;
    public final WatchTimeline timeline;

    public TimelineDocCallback(int kind, WatchTimeline timeline) {
        this.kind = kind;
        this.timeline = timeline;
    }

    @Override
    public final Object invoke(Object argument) {
        // Kinds 0 to 3 are matched directly; 4 and any other value apply the removal.
        switch (kind) {
            case 0:  return WatchUi2Kt$PacerList$1$2$1.setDefaultTimeline(timeline, (WatchDoc) argument);
            case 1:  return WatchUi2Kt$TimelineEditor$1$4$2.moveTimelineUpDoc(timeline, (WatchDoc) argument);
            case 2:  return WatchUi2Kt$TimelineEditor$1$4$2.moveTimelineDownDoc(timeline, (WatchDoc) argument);
            case 3:  return WatchUi2Kt$TimelineEditor$1$4$2.duplicateTimelineDoc(timeline, (WatchDoc) argument);
            default: return WatchUi2Kt.applyTimelineRemoval(timeline, (WatchDoc) argument);
        }
    }
}

/*
 * One-argument callback bound to a WatchTimeline and a callback, whose expected argument type
 * depends on kind: a String name for kind 0, a Boolean for kind 1, and a WatchDoc otherwise. Each
 * argument goes to a timeline handler, so callers must supply the type that matches the instance's
 * kind.
 */
package fun.harshit.leetcodecompanion.ui;

public final class TimelineFunction implements I3.c_2 {
    public final WatchTimeline timeline;
    public final I3.c_2 callback;
    public final int kind;

    /**
     * With this constructor the kind comes first. Kinds 0 and 1 select the name and Boolean
     * branches, and any other value selects the WatchDoc branch.
     */
    public TimelineFunction(int i, I3.c_2 function1, WatchTimeline timeline) {
        this.kind = i;
        this.callback = function1;
        this.timeline = timeline;
    }

    /**
     * Fixes kind 2, so an instance built here always expects a WatchDoc.
     */
    public TimelineFunction(WatchTimeline timeline, I3.c_2 function1) {
        this.kind = 2;
        this.timeline = timeline;
        this.callback = function1;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                String name = (String) obj;
                return WatchUi2Kt$TimelineEditor$1.onNameChanged(this.callback, this.timeline, name);
            case 1:
                // Unboxing throws NullPointerException if the argument is null.
                boolean idle = ((Boolean) obj).booleanValue();
                return WatchUi2Kt$TimelineEditor$1$4.setDefaultTimelineAction(this.callback, this.timeline, idle);
            default:
                WatchDoc doc = (WatchDoc) obj;
                // Unlike the other branches, this one passes the timeline before the callback.
                return WatchUi2Kt.applyTimelineUpdate(this.timeline, this.callback, doc);
        }
    }
}

/*
 * Binds a row index, a Function1 and a WatchTimeline, and on invoke passes them with the incoming
 * value to the segment-name setter or the segment-minutes setter.
 */
package fun.harshit.leetcodecompanion.ui;

import kotlin.jvm.functions.Function1;

/**
 * Value callback for one timeline row: selector 0 takes a String, any other value an int.
 */
public final class WatchTimelineValueHandler implements Function1 {
    public final Function1 callback;
    public final WatchTimeline timeline;
    public final int index;
    public final int selector;

    /**
     * The selector decides how the argument is cast, so it must match what the caller supplies: a
     * String for 0 and an Integer for anything else.
     */
    public WatchTimelineValueHandler(int index, Function1 callback, WatchTimeline timeline, int r3) {
        this.selector = r3;
        this.index = index;
        this.callback = callback;
        this.timeline = timeline;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (selector) {
            case 0: {
                String name = (String) p1;
                return WatchUi2Kt$TimelineEditor$1$3.setSegmentNameAction(this.index, this.callback, this.timeline, name);
            }
            default: {
                // Unboxing throws NullPointerException on null, and ClassCastException if a String
                // reaches this branch.
                int minutes = (Integer) p1;
                return WatchUi2Kt$TimelineEditor$1$3.setSegmentMinutesAction(this.index, this.callback, this.timeline, minutes);
            }
        }
    }
}

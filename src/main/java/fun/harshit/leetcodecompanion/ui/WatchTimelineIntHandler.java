package fun.harshit.leetcodecompanion.ui;

import kotlin.jvm.functions.Function1;

/**
 * Callback carrying two ints; selector 0 updates a WatchTimeline, any other value forwards to the queues UI.
 */
public final class WatchTimelineIntHandler implements Function1 {
    public final int index;
    public final int count;
    public final int selector;

    /**
     * The third argument is the selector. index and count are both ints, so swapping them
     * compiles.
     */
    public WatchTimelineIntHandler(int index, int count, int r3) {
        this.index = index;
        this.count = count;
        this.selector = r3;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (selector) {
            case 0: return WatchUi2Kt$TimelineEditor$1$3.setSegmentMinutes(index, count, (WatchTimeline) p1);
            // Here the argument is cast to G0.A_2, while case 0 expects a WatchTimeline.
            default: return QueuesUiKt.setProgressDescription(index, count, (G0.A_2) p1);
        }
    }
}

/*
 * Takes a String argument and passes it, with a captured I3.e_2 function, to pacerTextCommand for
 * kind 0 or to startTimelineAction for any other kind, returning the handler's result.
 */
package fun.harshit.leetcodecompanion.ui;

public final class WatchUiMapper implements I3.c_2 {
    public final int kind;
    public final I3.e_2 source;

    /**
     * The kind is last, and any value but 0, such as 1 or -5, selects startTimelineAction.
     */
    public WatchUiMapper(I3.e_2 function2, int i) {
        this.kind = i;
        this.source = function2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                String it = (String) obj;
                return WatchUi2Kt$PacerSection$live$1.pacerTextCommand(this.source, it);
            default:
                String step = (String) obj;
                return WatchUi2Kt.startTimelineAction(this.source, step);
        }
    }
}

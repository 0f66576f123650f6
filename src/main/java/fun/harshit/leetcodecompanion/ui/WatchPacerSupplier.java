/*
 * No-argument action that forwards one captured I3.e_2 function to one of four handlers. Kinds 0
 * and 1 reach the pacer's secondary and primary click handlers, kind 2 calls stopTimelineFromList,
 * and any other kind calls stopTimelineAction.
 */
package fun.harshit.leetcodecompanion.ui;

public final class WatchPacerSupplier implements I3.a_2 {
    public final int kind;
    public final I3.e_2 nested;

    /**
     * Function first, kind second; every branch receives that same function.
     */
    public WatchPacerSupplier(I3.e_2 function2, int i) {
        this.kind = i;
        this.nested = function2;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        I3.e_2 function2 = this.nested;
        switch (kind) {
            case 0:
                return WatchUi2Kt$PacerSection$live$1.pacerSecondaryClick(function2);
            case 1:
                return WatchUi2Kt$PacerSection$live$1.pacerPrimaryClick(function2);
            case 2:
                return WatchUi2Kt.stopTimelineFromList(function2);
            default:
                return WatchUi2Kt.stopTimelineAction(function2);
        }
    }
}

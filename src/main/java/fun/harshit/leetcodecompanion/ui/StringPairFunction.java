/*
 * Takes a String argument and passes it, with a captured callback and one state holder, to
 * updatePhaseLabel for kind 0, submitSearchAndClose for kind 1, or submitContestReminder for any
 * other kind. The callback always goes first and the state second.
 */
package fun.harshit.leetcodecompanion.ui;

public final class StringPairFunction implements I3.c_2 {
    public final int kind;
    public final P.l0_2 state;
    public final I3.c_2 callback;

    /**
     * Callback first, state second, kind last; any kind other than 0 or 1 reaches
     * submitContestReminder.
     */
    public StringPairFunction(I3.c_2 function1, P.l0_2 mutableState, int i) {
        this.kind = i;
        this.callback = function1;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        String it;
        switch (this.kind) {
            case 0:
                it = (String) obj;
                return WatchUi2Kt$PhaseRow$2.updatePhaseLabel(this.callback, this.state, it);
            case 1:
                it = (String) obj;
                return CatalogKt.submitSearchAndClose(this.callback, this.state, it);
            default:
                it = (String) obj;
                return WatchUi2Kt.submitContestReminder(this.callback, this.state, it);
        }
    }
}

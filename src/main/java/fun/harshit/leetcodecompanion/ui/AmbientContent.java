/*
 * Captures everything showTabBody needs for one ambient tab. When called with two arguments, it
 * forwards the eight captured values, then the caller's first argument, then the second unboxed
 * from Integer. Unlike the kind-switched classes, it has a single target.
 */
package fun.harshit.leetcodecompanion.ui;

public final class AmbientContent implements I3.e_2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A null second argument throws NullPointerException during unboxing, before showTabBody
        // runs.
        return AmbientUiKt.showTabBody(this.tab, this.controller, this.timestamp, this.visible, this.revealState, this.onAction, this.phoneData, this.finish, (P.n_2) obj, ((Integer) obj2).intValue());
    }

    public AmbientContent(AmbientTab ambientTab, AmbientController ambientController, long j, boolean z, RevealState revealState, I3.c_2 onAction, PhoneData phoneData, int i) {
        this.tab = ambientTab;
        this.controller = ambientController;
        this.timestamp = j;
        this.visible = z;
        this.revealState = revealState;
        this.onAction = onAction;
        this.phoneData = phoneData;
        this.finish = i;
    }

    public final AmbientTab tab;

    public final AmbientController controller;
    public final long timestamp;

    public final boolean visible;

    public final RevealState revealState;

    public final I3.c_2 onAction;

    public final PhoneData phoneData;
    public final int finish;
}

/*
 * Binds a controller, a snack and a view into a one-argument function whose string argument goes
 * with them to saveEntry for kind 0 or to deleteEntry for any other kind.
 */
package fun.harshit.leetcodecompanion.ui;

import android.view.View;

import fun.harshit.core.ds.DsSnack;

public final class WatchLaterClickLambda implements I3.c_2 {
    // Selects which action the lambda forwards to.
    public final int kind;
    public final WatchLaterController controller;
    public final DsSnack snack;
    public final View view;

    public WatchLaterClickLambda(WatchLaterController watchLaterController, DsSnack dsSnack, View view, int i) {
        this.kind = i;
        this.controller = watchLaterController;
        this.snack = dsSnack;
        this.view = view;
    }

    @Override
    public final Object invoke(Object obj) {
        int index = this.kind;
        // The cast runs before the switch, so a non-String argument throws ClassCastException for
        // both kinds, while null passes through to the target.
        String reminderAt = (String) obj;
        switch (index) {
            case 0:
                return QueuesUiKt$WatchLaterPane$2$3.saveEntry(this.controller, this.snack, this.view, reminderAt);
            default:
                return QueuesUiKt$WatchLaterPane$2$3.deleteEntry(this.controller, this.snack, this.view, reminderAt);
        }
    }
}

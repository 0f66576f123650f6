/*
 * When invoked with no arguments, calls the WatchLaterController retry or undo path with a
 * controller, text, flag, snack and view, or runs NotesKt.runNotesAction with a flag, a block and
 * three state holders. The fields are typed Object so both shapes share the same slots.
 */
package fun.harshit.leetcodecompanion.ui;

import android.view.View;

import fun.harshit.core.ds.DsSnack;

// No-argument callback for watch-later actions or the notes screen, picked by selector.
public final class WatchLaterInvoker implements I3.a_2 {
    public final int selector;
    public final Object controller;
    public final boolean flag;
    public final Object snack;
    public final Object text;
    public final Object view;

    /**
     * Pass 0 for retry or 1 for undo; any other selector reaches the default branch, which casts
     * controller to I3.a_2 and text to P.l0_2, types this constructor does not take.
     */
    public WatchLaterInvoker(WatchLaterController watchLaterController, String text, boolean flag, DsSnack dsSnack, View view, int selector) {
        this.selector = selector;
        this.controller = watchLaterController;
        this.text = text;
        this.flag = flag;
        this.snack = dsSnack;
        this.view = view;
    }

    /**
     * Fixes selector 2 for runNotesAction; the block goes into the controller slot and the three
     * states go into text, snack and view, read back in that order.
     */
    public WatchLaterInvoker(boolean flag, I3.a_2 block, P.l0_2 firstState, P.l0_2 secondState, P.l0_2 thirdState) {
        this.selector = 2;
        this.flag = flag;
        this.controller = block;
        this.text = firstState;
        this.snack = secondState;
        this.view = thirdState;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return WatchLaterController$set$2.retry((WatchLaterController) this.controller, (String) this.text, this.flag, (DsSnack) this.snack, (View) this.view);
            case 1:
                return WatchLaterController.undo((WatchLaterController) this.controller, (String) this.text, this.flag, (DsSnack) this.snack, (View) this.view);
            default:
                boolean flag = this.flag;
                return NotesKt.runNotesAction(flag, (I3.a_2) this.controller, (P.l0_2) this.text, (P.l0_2) this.snack, (P.l0_2) this.view);
        }
    }
}

/*
 * Single-argument callback that passes its String argument, along with the stored DsSnack, to a
 * showSnack handler.
 */
package fun.harshit.leetcodecompanion.ui.study.reels;

import fun.harshit.core.ds.DsSnack;

public final class ReelsSnackHandler implements I3.c_2 {
    public final int kind;
    public final DsSnack snack;

    public ReelsSnackHandler(DsSnack snack, int kind) {
        this.kind = kind;
        this.snack = snack;
    }

    @Override
    public final Object invoke(Object p0) {
        // Kind 0 uses the ReelsHomeKt handler and all other kinds use ReelsReviewKt. A non-String
        // argument throws ClassCastException.
        switch (this.kind) {
            case 0:
            String msg = (String)p0;
            return ReelsHomeKt.showSnack(this.snack, msg);
            default:
            String msg2 = (String)p0;
            return ReelsReviewKt.showSnack(this.snack, msg2);
        }
    }
}

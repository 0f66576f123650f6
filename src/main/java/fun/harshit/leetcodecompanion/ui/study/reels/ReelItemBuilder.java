/*
 * Two-argument callback that holds four captured values. On each invoke it passes them, followed
 * by its own two arguments, to either restartContent or restartOverlay. The kind code fixed at
 * construction decides which, and the captured fields never change after the constructor.
 */
package fun.harshit.leetcodecompanion.ui.study.reels;

import I3.a_2;

public final class ReelItemBuilder implements I3.e_2 {
    public final I3.c_2 block;
    public final a_2 content;
    public final boolean flag;
    public final int index;
    public final int kind;

    /**
     * Parameters are stored by position into block, flag, content and index, and kind comes last,
     * so callers must keep this argument order.
     */
    public ReelItemBuilder(I3.c_2 allowUnsafeApi, boolean canHidePanels, a_2 onChangeFeed, int hapticTick, int kind) {
        this.kind = kind;
        this.block = allowUnsafeApi;
        this.flag = canHidePanels;
        this.content = onChangeFeed;
        this.index = hapticTick;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // The first argument is cast to P.n_2 and the second is unboxed from Integer, so a null
        // second argument throws NullPointerException. Kind 0 goes to restartContent and every
        // other kind goes to restartOverlay.
        switch (this.kind) {
            case 0:
                P.n_2 composer = (P.n_2) p0;
                int i = (Integer) p1;
                I3.c_2 function1 = this.block;
                boolean flag = this.flag;
                a_2 lambda = this.content;
                int idx = this.index;
                return ReelsHomeKt.restartContent(function1, flag, lambda, idx, composer, i);
            default:
                P.n_2 composer2 = (P.n_2) p0;
                int i2 = (Integer) p1;
                I3.c_2 function11 = this.block;
                boolean flag2 = this.flag;
                a_2 lambda2 = this.content;
                int idx2 = this.index;
                return ReelsHomeKt.restartOverlay(function11, flag2, lambda2, idx2, composer2, i2);
        }
    }
}

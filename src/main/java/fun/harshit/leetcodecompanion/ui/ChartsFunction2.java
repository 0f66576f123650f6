/*
 * Captures a callback, a b0.q_2 value and an index range, and forwards them on a two-argument
 * invoke to ChartsKt.chartContent or ReelsPanelsKt.panelContent. kind is not passed in; it is
 * fixed by which constructor is used, so the argument order alone picks the target.
 */
package fun.harshit.leetcodecompanion.ui;

import fun.harshit.leetcodecompanion.ui.study.reels.ReelsPanelsKt;

    public final class ChartsFunction2 implements I3.e_2 {
        // selects which composable invoke() restarts
        public final int kind;
        public final I3.c_2 callback;
        public final b0.q_2 chartState;
        public final int startIndex;
        public final int endIndex;

        /**
         * Putting the callback first selects kind 1, so any wrapper built through this overload
         * calls ReelsPanelsKt.panelContent.
         */
        public ChartsFunction2(I3.c_2 callback, b0.q_2 shape, int startIndex, int endIndex) {
            this.kind = 1;
            this.callback = callback;
            this.chartState = shape;
            this.startIndex = startIndex;
            this.endIndex = endIndex;
        }

        /**
         * Putting the shape first selects kind 0, routing invoke to ChartsKt.chartContent.
         * Swapping the first two arguments silently switches the target.
         */
        public ChartsFunction2(b0.q_2 shape, I3.c_2 callback, int startIndex, int endIndex) {
            this.kind = 0;
            this.chartState = shape;
            this.callback = callback;
            this.startIndex = startIndex;
            this.endIndex = endIndex;
        }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                P.n_2 composer = (P.n_2) obj;
                int intValue = ((Integer) obj2).intValue();
                int start = this.startIndex;
                int end = this.endIndex;
                b0.q_2 shape = this.chartState;
                return ChartsKt.chartContent(this.callback, shape, start, end, composer, intValue);
            default:
                P.n_2 composer2 = (P.n_2) obj;
                int intValue2 = ((Integer) obj2).intValue();
                int start2 = this.startIndex;
                int end2 = this.endIndex;
                return ReelsPanelsKt.panelContent(this.callback, this.chartState, start2, end2, composer2, intValue2);
        }
    }
}

/*
 * Stores a flag, a b0.q_2 value and a start/end index pair. On a two-argument invoke it hands
 * them, followed by the call's own arguments, to ChartsKt.toggleChartContent for kind 0 or to
 * DsExtraM2Kt.toggleContent for any other kind.
 */
package fun.harshit.leetcodecompanion.ui;

    public final class ChartsDataFunction implements I3.e_2 {
        // selects which composable invoke() restarts
        public final int kind;
        public final boolean flag;
        public final b0.q_2 chartState;
        public final int startIndex;
        public final int endIndex;

        /**
         * The parameter order differs from the field order: the indices come first and the flag
         * last, so callers pass (start, end, kind, shape, flag).
         */
        public ChartsDataFunction(int startIndex, int endIndex, int kind, b0.q_2 shape, boolean flag) {
            this.kind = kind;
            this.flag = flag;
            this.chartState = shape;
            this.startIndex = startIndex;
            this.endIndex = endIndex;
        }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                P.n_2 composer = (P.n_2) obj;
                int intValue = ((Integer) obj2).intValue();
                boolean enabled = this.flag;
                b0.q_2 shape = this.chartState;
                int start = this.startIndex;
                int end = this.endIndex;
                return ChartsKt.toggleChartContent(enabled, shape, start, end, composer, intValue);
            default:
                P.n_2 composer2 = (P.n_2) obj;
                int intValue2 = ((Integer) obj2).intValue();
                boolean enabled2 = this.flag;
                b0.q_2 shape2 = this.chartState;
                int start2 = this.startIndex;
                int end2 = this.endIndex;
                return DsExtraM2Kt.toggleContent(enabled2, shape2, start2, end2, composer2, intValue2);
        }
    }
}

/*
 * Holds the six values one AmbientUiKt call needs and forwards them, plus the two invoke
 * arguments, when invoke is called with two arguments. kind 0 targets showChatsTabContent and any
 * other value targets transcriptTab. Both targets receive the same stored values in the same
 * order.
 */
package fun.harshit.leetcodecompanion.ui;

    public final class AmbientRevealFunction implements I3.e_2 {
        // selects which handler invoke() runs
        public final int kind;
        public final AmbientController controller;
        public final long startTime;
        public final boolean flag;
        public final RevealState revealState;
        public final I3.c_2 callback;
        public final int index;

        /**
         * Copies all seven arguments into fields unchanged. kind is the last parameter here, and
         * any value other than 0 routes invoke to transcriptTab.
         */
        public AmbientRevealFunction(AmbientController controller,
                                     long startTime, boolean flag,
                                     RevealState revealState,
                                     I3.c_2 callback, int index, int kind) {
            this.kind = kind;
            this.controller = controller;
            this.startTime = startTime;
            this.flag = flag;
            this.revealState = revealState;
            this.callback = callback;
            this.index = index;
        }

    @Override
    public final Object invoke(Object composer, Object intValue) {
        switch (this.kind) {
            case 0:
                I3.c_2 callbacktab3 = this.callback;
                int inttab3 = this.index;
                return AmbientUiKt.showChatsTabContent(this.controller, this.startTime, this.flag, this.revealState, callbacktab3, inttab3, (P.n_2) composer, ((Integer) intValue).intValue());
            default:
                I3.c_2 callbacktab4 = this.callback;
                int inttab4 = this.index;
                long start4 = this.startTime;
                return AmbientUiKt.transcriptTab(this.controller, start4, this.flag, this.revealState, callbacktab4, inttab4, (P.n_2) composer, ((Integer) intValue).intValue());
        }
    }
}

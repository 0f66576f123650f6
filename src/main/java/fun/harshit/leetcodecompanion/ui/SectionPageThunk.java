/*
 * Holds seven untyped values, and on a no-argument invoke casts them for one of four page
 * handlers. Kind 0 picks an interview problem, 1 builds and saves a note, 2 loads more interviews
 * and 3 refreshes contests. Each constructor fixes kind through its parameter types, and the names
 * f1 to f7 mean different things per kind. The casts in invoke therefore mirror exactly what the
 * matching constructor stored.
 */
package fun.harshit.leetcodecompanion.ui;

import fun.harshit.core.ds.DsSnack;
import fun.harshit.leetcodecompanion.data.Api;

    public final class SectionPageThunk implements I3.a_2 {
        // selects which handler invoke() runs
        public final int kind;
        public final Object f2;
        public final Object f1;
        public final P.l0_2 f3;
        public final P.l0_2 f4;
        public final Object f6;
        public final Object f5;
        public final Object f7;

        /**
         * Kind 1 stores the I3.e_2 callback in f2 and the String in f1, and buildAndSave receives
         * them in the order (f2, f1, ...).
         */
        public SectionPageThunk(I3.e_2 f2, String f1, P.l0_2 f3, P.l0_2 f4, P.i0_2 f6, P.l0_2 f5, P.l0_2 f7) {
            this.kind = 1;
            this.f2 = f2; this.f1 = f1; this.f3 = f3; this.f4 = f4; this.f6 = f6; this.f5 = f5; this.f7 = f7;
        }

        /**
         * In kind 2, f2 and f7 are P.i0_2 states and f6 is the Api client, all passed to
         * loadMoreIfNeeded.
         */
        public SectionPageThunk(Y3.c_2 f1, P.l0_2 f3, P.l0_2 f4, P.i0_2 f2, P.i0_2 f7, Api f6, P.l0_2 f5) {
            this.kind = 2;
            this.f1 = f1; this.f3 = f3; this.f4 = f4; this.f2 = f2; this.f7 = f7; this.f6 = f6; this.f5 = f5;
        }

        /**
         * In kind 3, f2 and f5 both hold Pager values and f7 holds the snack, matching the casts
         * in the default branch.
         */
        public SectionPageThunk(Y3.c_2 f1, P.l0_2 f3, DsSnack f7, Pager f2, Pager f5, Api f6, P.l0_2 f4) {
            this.kind = 3;
            this.f1 = f1; this.f3 = f3; this.f7 = f7; this.f2 = f2; this.f5 = f5; this.f6 = f6; this.f4 = f4;
        }

        /**
         * Kind 0 keeps every argument in the field with the same number, so pickProblemAtLevel
         * receives f1 through f7 in order.
         */
        public SectionPageThunk(String f1, T3.C_2 f2, P.l0_2 f3, P.l0_2 f4, P.l0_2 f5, Api f6, DsSnack f7) {
            this.kind = 0;
            this.f1 = f1; this.f2 = f2; this.f3 = f3; this.f4 = f4; this.f5 = f5; this.f6 = f6; this.f7 = f7;
        }

    @Override public final Object invoke() {
        // Only f3 and f4 are typed P.l0_2, so they pass without a cast. Every other field is cast
        // by kind, and kind 3 is handled by the default branch.
        switch (this.kind) {
            case 0: return InterviewKt$InterviewPage$1$1.pickProblemAtLevel((String) this.f1, (T3.C_2) this.f2, this.f3, this.f4, (P.l0_2) this.f5, (Api) this.f6, (DsSnack) this.f7);
            case 1: return NotesKt$NoteEditor$1$1.buildAndSave((I3.e_2) this.f2, (String) this.f1, this.f3, this.f4, (P.i0_2) this.f6, (P.l0_2) this.f5, (P.l0_2) this.f7);
            case 2: return StatsKt$InterviewsPage$2.loadMoreIfNeeded((Y3.c_2) this.f1, this.f3, this.f4, (P.i0_2) this.f2, (P.i0_2) this.f7, (Api) this.f6, (P.l0_2) this.f5);
            default: return HubKt.onContestsRefresh((Y3.c_2) this.f1, this.f3, (DsSnack) this.f7, (Pager) this.f2, (Pager) this.f5, (Api) this.f6, this.f4);
        }
    }
}

/*
 * Captures a CoachController and one state holder, and on a no-argument invoke runs one of two
 * interview-ending handlers. kind 0 runs InterviewKt$InterviewPage$3$1.endInterviewFromButton and
 * any other value runs InterviewKt.endInterview.
 */
package fun.harshit.leetcodecompanion.ui;

    public final class InterviewCoachThunk implements I3.a_2 {
        // selects which handler invoke() runs
        public final int kind;
        public final CoachController coachController;
        public final P.l0_2 stateArg;

        public InterviewCoachThunk(CoachController coachController,
                                   P.l0_2 stateArg, int kind) {
            this.kind = kind;
            this.coachController = coachController;
            this.stateArg = stateArg;
        }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return InterviewKt$InterviewPage$3$1.endInterviewFromButton(this.coachController, this.stateArg);
            default:
                return InterviewKt.endInterview(this.coachController, this.stateArg);
        }
    }
}

/*
 * Pairs one l0_2 with a kind code. When invoked without arguments, it passes that l0_2 to one of
 * seven helpers across the project, study-home and topic-map screens.
 */
package fun.harshit.leetcodecompanion.ui.study;

import I3.a_2;

import P.l0_2;

public final class StudyStateThunk implements a_2 {
    public final int kind;
    public final l0_2 state;

    public StudyStateThunk(l0_2 mutableState, int kind) {
        this.kind = kind;
        this.state = mutableState;
    }

    @Override // I3.a_2
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return StudyProjectsKt$ProjectScreen$2$1$1$7$1.invoke$lambda$14$lambda$12(this.state);
            case 1:
                return StudyScreenKt$StudyHome$4$1$1$5$1.invoke$lambda$3$lambda$2$lambda$1(this.state);
            case 2:
                return StudySubjectKt$TopicMap$3$2.invoke$lambda$5$lambda$4(this.state);
            case 3:
                return StudyProjectsKt.removeDialog$lambda$130(this.state);
            case 4:
                return StudyScreenKt.StudyHome$lambda$15$lambda$14(this.state);
            case 5:
                return StudyScreenKt.StudyHome$lambda$25$lambda$18(this.state);
            // Kind 6 and every out-of-range kind reach this branch. Because every branch takes the
            // same l0_2, a wrong kind calls a different helper instead of throwing.
            default:
                return StudySubjectKt.StudyMini$lambda$46$lambda$12(this.state);
        }
    }
}

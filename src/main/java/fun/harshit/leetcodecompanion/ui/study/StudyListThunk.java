/*
 * Holds a c_2 and a kind code and, when invoked, passes the c_2 to one of nine study-screen
 * helpers chosen by kind, returning that helper's result. Every branch takes the same single
 * argument, so nothing is cast. A wrong kind therefore calls a different helper instead of
 * failing.
 */
package fun.harshit.leetcodecompanion.ui.study;

import I3.a_2;
import I3.c_2;

public final class StudyListThunk implements a_2 {
    public final int kind;
    public final c_2 target;

    public StudyListThunk(int kind, c_2 target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // I3.a_2
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return StudySubjectKt$AdapterGroup$1.invoke$lambda$4$lambda$3(this.target);
            case 1:
                return StudySubjectKt$AdapterGroup$1.invoke$lambda$6$lambda$5(this.target);
            case 2:
                return StudySubjectKt$AdapterGroup$1.invoke$lambda$8$lambda$7(this.target);
            case 3:
                return StudySubjectKt$AdapterGroup$1.invoke$lambda$10$lambda$9(this.target);
            case 4:
                return StudySubjectKt$AdapterGroup$1.invoke$lambda$12$lambda$11(this.target);
            case 5:
                return StudySubjectKt$SubjectScreen$detail$1.invoke$lambda$1$lambda$0(this.target);
            case 6:
                return StudyScreenKt.StudyHome$lambda$25$lambda$16(this.target);
            case 7:
                return StudySubjectKt.InteractivePractice$lambda$44(this.target);
            // Kind 8 reaches this default helper, as does any value outside 0 to 7, such as 12 or
            // -1.
            default:
                return StudySubjectKt.InteractiveLesson$lambda$97(this.target);
        }
    }
}

/*
 * Wraps one l0_2 and a kind code into a single-argument c_2. Its invoke casts the incoming
 * argument to the type that kind expects and forwards it, with the stored value, to one of four
 * study-screen helpers.
 */
package fun.harshit.leetcodecompanion.ui.study;

import I3.c_2;

import P.i0_2;
import P.l0_2;

public final class StudyDispatchFunction implements c_2 {
    public final int kind;
    public final l0_2 source;

    public StudyDispatchFunction(l0_2 mutableState, int kind) {
        this.kind = kind;
        this.source = mutableState;
    }

    @Override // I3.c_2
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return StudyProjectsKt$AddProjectSheet$1.invoke$lambda$6$lambda$0(this.source, (String) obj);
            case 1:
                return StudyProjectsKt$ProjectScreen$2$1$1$5$2.invoke$lambda$2$lambda$1(this.source, (String) obj);
            case 2:
                return StudyScreenKt.StudyHome$lambda$25$lambda$24(this.source, (String) obj);
            // Any kind other than 0 to 2 reaches this branch. The argument must be an Integer and
            // the stored value is re-cast to i0_2, so passing a String here throws
            // ClassCastException.
            default:
                return StudyScreenKt.StudyHome$lambda$13$lambda$12((Integer) obj, (i0_2) this.source);
        }
    }
}

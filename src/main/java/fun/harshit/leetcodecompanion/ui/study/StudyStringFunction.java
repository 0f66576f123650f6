/*
 * Holds two l0_2 values and a kind code. When invoked with a String, it passes both values and
 * that String to one of three helpers.
 */
package fun.harshit.leetcodecompanion.ui.study;

import I3.c_2;

import P.i0_2;
import P.l0_2;

public final class StudyStringFunction implements c_2 {
    public final int kind;
    public final l0_2 firstArg;
    public final l0_2 secondArg;

    public StudyStringFunction(l0_2 firstArg, l0_2 secondArg, int kind) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override // I3.c_2
    public final Object invoke(Object obj) {
        int kind = this.kind;
        // The cast runs before the switch, so a non-String argument throws ClassCastException
        // whatever the kind.
        String str = (String) obj;
        switch (kind) {
            case 0:
                return StudyScreenKt.SubjectScreen$lambda$29$lambda$26(this.firstArg, this.secondArg, str);
            case 1:
                return StudySubjectKt.InteractivePractice$lambda$40$lambda$24(this.firstArg, this.secondArg, str);
            default:
                // Only this default branch re-casts secondArg to i0_2.
                return StudyScreenKt.StudyHome$lambda$5$lambda$4(this.firstArg, (i0_2) this.secondArg, str);
        }
    }
}

/*
 * Keeps three values and a kind code and, when invoked without arguments, casts them for one of
 * two study-screen helpers and returns that helper's result.
 */
package fun.harshit.leetcodecompanion.ui.study;

import I3.a_2;
import I3.e_2;

import P.l0_2;

import Y3.c_2;

import fun.harshit.leetcodecompanion.study.Progress;
import fun.harshit.leetcodecompanion.study.StudyStore;

public final class StudyProgressThunk implements a_2 {
    public final int kind;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    /**
     * Kind 0 needs an e_2, a String and a Progress, in that order. Any other kind needs a c_2, an
     * l0_2 and a StudyStore. That c_2 is imported from Y3, not I3.
     */
    public StudyProgressThunk(Object firstArg, Object secondArg, Object thirdArg, int kind) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override // I3.a_2
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return StudyScreenKt$StudyHome$4$1$1$3$1.invoke$lambda$1$lambda$0((e_2) this.firstArg, (String) this.secondArg, (Progress) this.thirdArg);
            default:
                return StudyScreenKt.DueSheet$lambda$21$lambda$18((c_2) this.firstArg, (l0_2) this.secondArg, (StudyStore) this.thirdArg);
        }
    }
}

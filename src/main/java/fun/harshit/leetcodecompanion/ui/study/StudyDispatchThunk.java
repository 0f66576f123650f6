/*
 * Holds one value and a kind code and, when invoked without arguments, casts that value and calls
 * one of three study-screen helpers.
 */
package fun.harshit.leetcodecompanion.ui.study;

import I3.a_2;

import P.i0_2;

public final class StudyDispatchThunk implements a_2 {
    public final int kind;
    public final Object source;

    public StudyDispatchThunk(Object object, int kind) {
        this.kind = kind;
        this.source = object;
    }

    @Override // I3.a_2
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ComposableSingletons$StudyScreenKt$5$1.onOpenReels((a_2) this.source);
            case 1:
                return StudySubjectKt$AdapterGroup$1.invoke$lambda$1$lambda$0((a_2) this.source);
            // Kinds 0 and 1 expect the stored value to be an a_2, while every other kind expects
            // an i0_2.
            default:
                return StudySubjectKt.nextMcq$lambda$76((i0_2) this.source);
        }
    }
}

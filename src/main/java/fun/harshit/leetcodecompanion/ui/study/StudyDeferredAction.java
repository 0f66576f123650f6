/*
 * Bundles up to four captured values with a kind code, so one class can stand for six no-argument
 * actions on the project, study-home and topic-map screens. invoke casts the stored values back to
 * the types the chosen helper needs. Each constructor fills the fields differently, so the slot a
 * value lands in depends on which constructor built the object.
 */
package fun.harshit.leetcodecompanion.ui.study;

import I3.a_2;
import I3.c_2;

import P.l0_2;

import T3.C_2;

import fun.harshit.core.ds.DsSnack;
import fun.harshit.leetcodecompanion.study.StudyStore;
import fun.harshit.leetcodecompanion.study.SubjectPack;
import fun.harshit.leetcodecompanion.study.Topic;

import s.r0_2;

public final class StudyDeferredAction implements a_2 {
    public final int kind;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;

    /**
     * Fixes kind to 4. That branch reads firstArg as C_2, secondArg as DsSnack, thirdArg as r0_2
     * and fourthArg as StudyStore.
     */
    public StudyDeferredAction(C_2 scope, DsSnack dsSnack, r0_2 itemScope, StudyStore studyStore) {
        this.kind = 4;
        this.firstArg = scope;
        this.secondArg = dsSnack;
        this.thirdArg = itemScope;
        this.fourthArg = studyStore;
    }

    /**
     * Fixes kind to 2. The String is stored in thirdArg and the state in secondArg, so branch 2
     * reads them back as plan, store, string, state.
     */
    public StudyDeferredAction(StudyStore.ProjectPlan projectPlan, StudyStore studyStore, String str, l0_2 mutableState) {
        this.kind = 2;
        this.firstArg = projectPlan;
        this.fourthArg = studyStore;
        this.thirdArg = str;
        this.secondArg = mutableState;
    }

    /**
     * General constructor for the other kinds. The third parameter fills fourthArg and the fourth
     * fills thirdArg. That is why branches 0, 1 and 3 read the StudyStore from fourthArg and the
     * String from thirdArg.
     */
    public StudyDeferredAction(Object firstArg, Object secondArg, Object fourthArg, Object thirdArg, int kind) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.fourthArg = fourthArg;
        this.thirdArg = thirdArg;
    }

    @Override // I3.a_2
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return StudyProjectsKt$ProjectScreen$1.invoke$lambda$4$lambda$3((C_2) this.firstArg, (DsSnack) this.secondArg, (StudyStore) this.fourthArg, (String) this.thirdArg);
            case 1:
                return StudyProjectsKt$ProjectScreen$2$1$1$5$2$1$1.invoke$lambda$7$lambda$6((l0_2) this.firstArg, (StudyStore.Milestone) this.secondArg, (StudyStore) this.fourthArg, (String) this.thirdArg);
            case 2:
                return StudyProjectsKt$ProjectScreen$2$1$1$5$2$1$2.invoke$lambda$2$lambda$0((StudyStore.ProjectPlan) this.firstArg, (StudyStore) this.fourthArg, (String) this.thirdArg, (l0_2) this.secondArg);
            case 3:
                return StudyProjectsKt$ProjectScreen$2$1$1$5$2$2$2.invoke$lambda$3((l0_2) this.firstArg, (l0_2) this.secondArg, (StudyStore) this.fourthArg, (String) this.thirdArg);
            case 4:
                return StudyScreenKt$StudyHome$3.invoke$lambda$1$lambda$0((C_2) this.firstArg, (DsSnack) this.secondArg, (r0_2) this.thirdArg, (StudyStore) this.fourthArg);
            default:
                // Covers kind 5 and any unmatched value, reading a SubjectPack, two c_2 values and
                // a Topic. A kind paired with the wrong argument types throws ClassCastException
                // here.
                return StudySubjectKt$TopicMap$1$1$1$5$1$1.invoke$lambda$6$lambda$5((SubjectPack) this.firstArg, (c_2) this.secondArg, (c_2) this.fourthArg, (Topic) this.thirdArg);
        }
    }
}

/*
 * Packs seven different no-argument study-screen actions into one class. The kind field selects
 * which static helper invoke calls, and firstArg and secondArg are cast to the types that helper
 * expects. The cast targets change with kind, so each kind must be paired with arguments of
 * matching types, or invoke fails with ClassCastException.
 */
package fun.harshit.leetcodecompanion.ui.study;

import I3.a_2;
import I3.c_2;

import P.i0_2;
import P.l0_2;

import fun.harshit.leetcodecompanion.study.Choice;
import fun.harshit.leetcodecompanion.study.ProjectInfo;
import fun.harshit.leetcodecompanion.study.StudyTool;
import fun.harshit.leetcodecompanion.study.SubjectInfo;
import fun.harshit.leetcodecompanion.study.Topic;

public final class StudyChoiceThunk implements a_2 {
    public final int kind;
    public final Object firstArg;
    public final Object secondArg;

    /**
     * kind is not range-checked. Any value other than 0 to 5, such as 7 or -1, runs the default
     * branch, which treats firstArg as a Choice.
     */
    public StudyChoiceThunk(int kind, Object firstArg, Object secondArg) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override // I3.a_2
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Kinds 0, 1 and 2 share one shape: a c_2 first, then a SubjectInfo, ProjectInfo
                // or Topic second.
                return StudyScreenKt$StudyHome$4$1$1$4$1.invoke$lambda$5$lambda$4((c_2) this.firstArg, (SubjectInfo) this.secondArg);
            case 1:
                return StudyScreenKt$StudyHome$4$1$1$5$1.invoke$lambda$7$lambda$6((c_2) this.firstArg, (ProjectInfo) this.secondArg);
            case 2:
                return StudySubjectKt$TopicMap$1$1$1$3$1$1.invoke$lambda$4$lambda$3((c_2) this.firstArg, (Topic) this.secondArg);
            case 3:
                // From kind 3 on, the second argument is an l0_2; kind 3 pairs it with a
                // StudyTool.
                return StudySubjectKt$TopicMap$1$1$1$6$1.TopicMap$lambda$49$lambda$48$lambda$38$lambda$37((StudyTool) this.firstArg, (l0_2) this.secondArg);
            case 4:
                return StudyScreenKt.SubjectScreen$lambda$29$lambda$27((l0_2) this.firstArg, (l0_2) this.secondArg);
            case 5:
                return StudySubjectKt.InteractivePractice$lambda$40$lambda$21((i0_2) this.firstArg, (l0_2) this.secondArg);
            default:
                return StudySubjectKt.InteractivePractice$lambda$40$lambda$18$lambda$17((Choice) this.firstArg, (l0_2) this.secondArg);
        }
    }
}

/*
 * Acts as a single-argument c_2 for two cases, each fixed by its constructor. Kind 0 passes a
 * state, the store, a stored String and the incoming String to a project-screen helper. Kind 1
 * passes the store, a SubjectPack, a Topic and the incoming K_2 to a topic-map helper.
 */
package fun.harshit.leetcodecompanion.ui.study;

import I3.c_2;

import P.K_2;
import P.l0_2;

import fun.harshit.leetcodecompanion.study.StudyStore;
import fun.harshit.leetcodecompanion.study.SubjectPack;
import fun.harshit.leetcodecompanion.study.Topic;

public final class StudyProjectFunction implements c_2 {
    public final int kind;
    public final Object firstArg;
    public final StudyStore store;
    public final Object secondArg;

    public StudyProjectFunction(l0_2 mutableState, StudyStore studyStore, String str) {
        this.kind = 0;
        this.firstArg = mutableState;
        this.store = studyStore;
        this.secondArg = str;
    }

    /**
     * Here firstArg and secondArg hold a SubjectPack and a Topic, whereas the other constructor
     * stores an l0_2 and a String in them, so invoke's casts depend on kind.
     */
    public StudyProjectFunction(StudyStore studyStore, SubjectPack subjectPack, Topic topic) {
        this.kind = 1;
        this.store = studyStore;
        this.firstArg = subjectPack;
        this.secondArg = topic;
    }

    @Override // I3.c_2
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return StudyProjectsKt$ProjectScreen$2$1$1$4$1.invoke$lambda$11$lambda$10$lambda$8((l0_2) this.firstArg, this.store, (String) this.secondArg, (String) obj);
            default:
                return StudySubjectKt.TopicMap$lambda$63$lambda$60$lambda$59$lambda$58(this.store, (SubjectPack) this.firstArg, (Topic) this.secondArg, (K_2) obj);
        }
    }
}

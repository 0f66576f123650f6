/*
 * Captures a store, subject pack, topic, progress, an a_2 and an index. Through the two-argument
 * invoke of e_2, it passes them, with the incoming n_2 and int, to one of three
 * InteractivePractice helpers selected by kind. Every branch forwards the same six values in the
 * same order. Only the helper called differs.
 */
package fun.harshit.leetcodecompanion.ui.study;

import I3.a_2;
import I3.e_2;

import P.n_2;

import fun.harshit.leetcodecompanion.study.Progress;
import fun.harshit.leetcodecompanion.study.StudyStore;
import fun.harshit.leetcodecompanion.study.SubjectPack;
import fun.harshit.leetcodecompanion.study.Topic;

public final class StudyTopicRenderFunction implements e_2 {
    public final int kind;
    public final StudyStore store;
    public final SubjectPack pack;
    public final Topic topic;
    public final Progress progress;
    public final a_2 action;
    public final int index;

    /**
     * kind is the final parameter, directly after index. Both are ints, so swapping them compiles
     * but picks a different helper or forwards a wrong index.
     */
    public StudyTopicRenderFunction(StudyStore studyStore, SubjectPack subjectPack, Topic topic, Progress progress, a_2 action, int index, int kind) {
        this.kind = kind;
        this.store = studyStore;
        this.pack = subjectPack;
        this.topic = topic;
        this.progress = progress;
        this.action = action;
        this.index = index;
    }

    @Override // I3.e_2
    public final Object invoke(Object composerArg, Object flagArg) {
        // The casts sit inside each branch, so an argument of the wrong type throws
        // ClassCastException whichever kind is set, and a null Integer fails on unboxing.
        switch (this.kind) {
            case 0:
                {
                    n_2 composer = (n_2) composerArg;
                    int intValue = ((Integer) flagArg).intValue();
                    a_2 action = this.action;
                    int index = this.index;
                    return StudySubjectKt.InteractivePractice$lambda$69$lambda$68(this.store, this.pack, this.topic, this.progress, action, index, composer, intValue);
                }
            case 1:
                {
                    n_2 composer = (n_2) composerArg;
                    int intValue = ((Integer) flagArg).intValue();
                    a_2 action = this.action;
                    int index = this.index;
                    return StudySubjectKt.InteractivePractice$lambda$69$lambda$79(this.store, this.pack, this.topic, this.progress, action, index, composer, intValue);
                }
            // Covers kind 2 and any out-of-range value, such as 3 or -1.
            default:
                {
                    n_2 composer = (n_2) composerArg;
                    int intValue = ((Integer) flagArg).intValue();
                    a_2 action = this.action;
                    int index = this.index;
                    return StudySubjectKt.InteractivePractice$lambda$74$lambda$73(this.store, this.pack, this.topic, this.progress, action, index, composer, intValue);
                }
        }
    }
}

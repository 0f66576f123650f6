/*
 * Holds a Topic, an a_2 and an index. Through the two-argument invoke of e_2, it passes them, with
 * the incoming n_2 and int, to one of two InteractiveLesson helpers chosen by kind.
 */
package fun.harshit.leetcodecompanion.ui.study;

import I3.a_2;
import I3.e_2;

import P.n_2;

import fun.harshit.leetcodecompanion.study.Topic;

public final class StudyTopicCheckFunction implements e_2 {
    public final int kind;
    public final Topic topic;
    public final a_2 action;
    public final int index;

    public StudyTopicCheckFunction(Topic topic, a_2 action, int index, int kind) {
        this.kind = kind;
        this.topic = topic;
        this.action = action;
        this.index = index;
    }

    @Override // I3.e_2
    public final Object invoke(Object composerArg, Object flagArg) {
        int kind = this.kind;
        n_2 composer = (n_2) composerArg;
        // Both casts run before the switch, so a wrong argument type fails for every kind. A null
        // flag throws NullPointerException on unboxing.
        int intValue = ((Integer) flagArg).intValue();
        switch (kind) {
            case 0:
                {
                    a_2 action = this.action;
                    int index = this.index;
                    return StudySubjectKt.InteractiveLesson$lambda$95$lambda$94(this.topic, action, index, composer, intValue);
                }
            // Every kind other than 0 selects this helper.
            default:
                {
                    a_2 action = this.action;
                    int index = this.index;
                    return StudySubjectKt.InteractiveLesson$lambda$95$lambda$82(this.topic, action, index, composer, intValue);
                }
        }
    }
}

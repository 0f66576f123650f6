/*
 * Captures the arguments of one subject-screen call and replays them through the two-argument
 * invoke of e_2, adding the two values invoke receives. All ten captured values are passed
 * unchanged, in constructor order, to one of three SubjectScreen helpers chosen by kind. Only the
 * helper called differs between branches.
 */
package fun.harshit.leetcodecompanion.ui.study;

import I3.a_2;
import I3.c_2;
import I3.e_2;

import P.n_2;

import fun.harshit.leetcodecompanion.study.StudyStore;

public final class StudySubjectFunction implements e_2 {
    public final int kind;
    public final StudyStore store;
    public final String first;
    public final String second;
    public final int count;
    public final boolean enabled;
    public final c_2 onFirst;
    public final c_2 onSecond;
    public final c_2 onThird;
    public final a_2 action;
    public final int position;

    /**
     * kind is the last parameter, directly after position. Both are ints, so swapping them
     * compiles but selects the wrong helper and forwards a wrong position.
     */
    public StudySubjectFunction(StudyStore studyStore, String first, String second, int count, boolean enabled, c_2 onFirst, c_2 onSecond, c_2 onThird, a_2 action, int position, int kind) {
        this.kind = kind;
        this.store = studyStore;
        this.first = first;
        this.second = second;
        this.count = count;
        this.enabled = enabled;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
        this.onThird = onThird;
        this.action = action;
        this.position = position;
    }

    @Override // I3.e_2
    public final Object invoke(Object composerArg, Object flagArg) {
        switch (this.kind) {
            case 0:
                {
                    n_2 composer = (n_2) composerArg;
                    int intValue = ((Integer) flagArg).intValue();
                    a_2 action = this.action;
                    int position = this.position;
                    return StudySubjectKt.SubjectScreen$lambda$35$lambda$34(this.store, this.first, this.second, this.count, this.enabled, this.onFirst, this.onSecond, this.onThird, action, position, composer, intValue);
                }
            case 1:
                {
                    n_2 composer = (n_2) composerArg;
                    int intValue = ((Integer) flagArg).intValue();
                    a_2 action = this.action;
                    int position = this.position;
                    return StudySubjectKt.SubjectScreen$lambda$35$lambda$29(this.store, this.first, this.second, this.count, this.enabled, this.onFirst, this.onSecond, this.onThird, action, position, composer, intValue);
                }
            // Kind 2 and any value other than 0 or 1, such as 5, use this branch.
            default:
                {
                    n_2 composer = (n_2) composerArg;
                    int intValue = ((Integer) flagArg).intValue();
                    a_2 action = this.action;
                    int position = this.position;
                    return StudySubjectKt.SubjectScreen$lambda$35$lambda$33(this.store, this.first, this.second, this.count, this.enabled, this.onFirst, this.onSecond, this.onThird, action, position, composer, intValue);
                }
        }
    }
}

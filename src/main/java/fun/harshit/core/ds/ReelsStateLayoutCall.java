package fun.harshit.core.ds;

import I3.a_2;

import I3.c_2;

import I3.e_2;

import I3.f_2;

import b0.q_2;

import w.I;

import P.n_2;

import fun.harshit.leetcodecompanion.study.Progress;
import fun.harshit.leetcodecompanion.study.StudyStore;
import fun.harshit.leetcodecompanion.study.SubjectPack;
import fun.harshit.leetcodecompanion.study.Topic;
import fun.harshit.leetcodecompanion.ui.study.StudySubjectKt;
import fun.harshit.leetcodecompanion.ui.study.reels.ReelActions;
import fun.harshit.leetcodecompanion.ui.study.reels.ReelsFeedKt;
import fun.harshit.leetcodecompanion.ui.study.reels.ReelsUiState;

/**
 * Holds the arguments for three different restart calls. The constructor used sets the selector
 * and what each field means, so a field is only meaningful together with the selector.
 */
public final class ReelsStateLayoutCall implements e_2 {
    public final Object callback;
    public final Object content;
    public final int count;
    public final Object extra;
    public final boolean flag;
    public final int index;
    public final Object primary;
    public final int selector;
    public final Object secondary;
    public final Object tertiary;

    /**
     * Selector 1. Here callback holds a c_2, and content holds an a_2.
     */
    public ReelsStateLayoutCall(StudyStore studyStore, SubjectPack subjectPack, Topic topic, Progress progress, int i, c_2 function1, boolean z, a_2 function0, int i2) {
        this.selector = 1;
        this.primary = studyStore;
        this.secondary = subjectPack;
        this.tertiary = topic;
        this.extra = progress;
        this.index = i;
        this.callback = function1;
        this.flag = z;
        this.content = function0;
        this.count = i2;
    }

    public ReelsStateLayoutCall(ReelsUiState reelsUiState, ReelActions reelActions, f_2 function3, q_2 modifier, I routeArgs, Boolean bool, boolean z, int i, int i2) {
        this.selector = 2;
        this.primary = reelsUiState;
        this.secondary = reelActions;
        this.tertiary = function3;
        this.extra = modifier;
        this.content = routeArgs;
        this.callback = bool;
        this.flag = z;
        this.index = i;
        this.count = i2;
    }

    /**
     * Selector 0. The three strings land in primary, secondary and tertiary in argument order.
     * Extra holds the modifier, and content and callback hold the two a_2 values.
     */
    public ReelsStateLayoutCall(String str, q_2 modifier, a_2 function0, a_2 function02, String str2, String str3, boolean z, int i, int i2) {
        this.selector = 0;
        this.primary = str;
        this.extra = modifier;
        this.content = function0;
        this.callback = function02;
        this.secondary = str2;
        this.tertiary = str3;
        this.flag = z;
        this.index = i;
        this.count = i2;
    }

    @Override // I3.e_2
    public final Object invoke(Object obj, Object obj2) {
        int intValue = ((Integer) obj2).intValue();
        // Each branch casts fields back to the types one constructor stored. Reaching the default
        // with a selector not set by the second constructor throws ClassCastException.
        switch (this.selector) {
            case 0:
                return DsClarityOverlaysKt.dialogRestart((String) this.primary, (q_2) this.extra, (a_2) this.content, (a_2) this.callback, (String) this.secondary, (String) this.tertiary, this.flag, this.index, this.count, (n_2) obj, intValue);
            case 1:
                return StudySubjectKt.topicRowRestart((StudyStore) this.primary, (SubjectPack) this.secondary, (Topic) this.tertiary, (Progress) this.extra, this.index, (c_2) this.callback, this.flag, (a_2) this.content, this.count, (n_2) obj, intValue);
            default:
                return ReelsFeedKt.reelsFeedRestart((ReelsUiState) this.primary, (ReelActions) this.secondary, (f_2) this.tertiary, (q_2) this.extra, (I) this.content, (Boolean) this.callback, this.flag, this.index, this.count, (n_2) obj, intValue);
        }
    }
}

/*
 * Captures twelve project-screen values at construction. When it is invoked through c_2 with a
 * single s_2 argument, it passes all twelve values plus that argument to
 * StudyProjectsKt$ProjectScreen$2.invoke$buildProjectContent and returns that call's result. Every
 * field is final and set once by the constructor, so repeated invocations forward the same
 * captured values. Only the s_2 argument can differ from one call to the next.
 */
package fun.harshit.leetcodecompanion.ui.study;

import I3.c_2;

import P.l0_2;
import P.v1_2;

import android.content.Context;

import fun.harshit.core.ds.DsSnack;
import fun.harshit.leetcodecompanion.study.ProjectInfo;
import fun.harshit.leetcodecompanion.study.ProjectStatus;
import fun.harshit.leetcodecompanion.study.StudyStore;

import java.text.DateFormat;
import java.util.List;

import t.s_2;

public final class ProjectScreenCallback implements c_2 {
    public final ProjectStatus status;
    public final List items;
    public final v1_2 holder;
    public final DateFormat dateFormat;
    public final Context context;
    public final l0_2 state;
    public final StudyStore store;
    public final String name;
    public final DsSnack snack;
    public final l0_2 pendingState;
    public final ProjectInfo info;
    public final l0_2 resultState;

    /**
     * The parameter order differs from the field order. The v1_2 holder comes first here but is
     * forwarded third, so callers must pass the holder first and the ProjectStatus second, not the
     * other way round.
     */
    public ProjectScreenCallback(v1_2 holder, ProjectStatus projectStatus, List list, DateFormat dateFormat, Context context, l0_2 state, StudyStore studyStore, String str, DsSnack dsSnack, l0_2 pendingState, ProjectInfo projectInfo, l0_2 resultState) {
        this.status = projectStatus;
        this.items = list;
        this.holder = holder;
        this.dateFormat = dateFormat;
        this.context = context;
        this.state = state;
        this.store = studyStore;
        this.name = str;
        this.snack = dsSnack;
        this.pendingState = pendingState;
        this.info = projectInfo;
        this.resultState = resultState;
    }

    @Override // I3.c_2
    public final Object invoke(Object obj) {
        // A non-s_2 argument throws ClassCastException. A null passes the cast and reaches
        // buildProjectContent as null.
        s_2 scope = (s_2) obj;
        return StudyProjectsKt$ProjectScreen$2.invoke$buildProjectContent(this.status, this.items, this.holder, this.dateFormat, this.context, this.state, this.store, this.name, this.snack, this.pendingState, this.info, this.resultState, scope);
    }
}

/*
 * Serves as the no-argument action for two project-screen cases, each built by its own
 * constructor, which sets kind. The DsSnack and l0_2 have dedicated fields. primary, secondary and
 * tertiary hold different types depending on kind and are cast back in invoke.
 */
package fun.harshit.leetcodecompanion.ui.study;

import I3.a_2;

import P.l0_2;

import android.content.Context;

import fun.harshit.core.ds.DsSnack;
import fun.harshit.leetcodecompanion.study.ProjectInfo;
import fun.harshit.leetcodecompanion.study.StudyStore;

import java.util.List;

public final class StudyMilestoneThunk implements a_2 {
    public final int kind;
    public final Object primary;
    public final DsSnack snack;
    public final Object secondary;
    public final Object tertiary;
    public final l0_2 state;

    /**
     * Sets kind to 1, so invoke takes the default branch and reads primary as Context, secondary
     * as ProjectInfo and tertiary as List.
     */
    public StudyMilestoneThunk(Context context, DsSnack dsSnack, ProjectInfo projectInfo, List list, l0_2 mutableState) {
        this.kind = 1;
        this.primary = context;
        this.snack = dsSnack;
        this.secondary = projectInfo;
        this.tertiary = list;
        this.state = mutableState;
    }

    /**
     * Sets kind to 0, so invoke reads primary as a Milestone, secondary as the StudyStore and
     * tertiary as the String.
     */
    public StudyMilestoneThunk(DsSnack dsSnack, l0_2 mutableState, StudyStore.Milestone milestone, StudyStore studyStore, String str) {
        this.kind = 0;
        this.snack = dsSnack;
        this.state = mutableState;
        this.primary = milestone;
        this.secondary = studyStore;
        this.tertiary = str;
    }

    @Override // I3.a_2
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return StudyProjectsKt$ProjectScreen$2$1$1$5$2$1$2.onMilestoneAction(this.snack, this.state, (StudyStore.Milestone) this.primary, (StudyStore) this.secondary, (String) this.tertiary);
            default:
                return StudyProjectsKt$ProjectScreen$2$1$1$6$1.invoke$lambda$9$lambda$8((Context) this.primary, this.snack, (ProjectInfo) this.secondary, (List) this.tertiary, this.state);
        }
    }
}

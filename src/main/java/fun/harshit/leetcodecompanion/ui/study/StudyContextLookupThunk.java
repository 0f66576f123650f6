/*
 * Holds a Context and a string and, when invoked, passes both to one of two project-screen helpers
 * chosen by kind, returning that helper's result.
 */
package fun.harshit.leetcodecompanion.ui.study;

import I3.a_2;

import android.content.Context;

public final class StudyContextLookupThunk implements a_2 {
    public final int kind;
    public final Context context;
    public final String path;

    /**
     * Context comes before kind in this signature. Kind 0 selects the first helper, and every
     * other value selects the second.
     */
    public StudyContextLookupThunk(Context context, int kind, String str) {
        this.kind = kind;
        this.context = context;
        this.path = str;
    }

    @Override // I3.a_2
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return StudyProjectsKt$ProjectScreen$2$1$1$3$1.invoke$lambda$2$lambda$0(this.context, this.path);
            default:
                return StudyProjectsKt$ProjectScreen$2$1$1$6$1.invoke$lambda$16$lambda$15$lambda$14$lambda$13(this.context, this.path);
        }
    }
}

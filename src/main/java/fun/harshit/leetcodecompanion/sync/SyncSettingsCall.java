/*
 * A two-argument callback that forwards a captured name and index, plus the caller's two arguments
 * with the second unboxed from Integer. Kind picks the target: either the sync settings preview or
 * a study adapter group.
 */
package fun.harshit.leetcodecompanion.sync;

import I3.e_2;

import P.n_2;

import fun.harshit.leetcodecompanion.ui.study.StudySubjectKt;

public final class SyncSettingsCall implements e_2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                return SyncSettingsKt.previewSyncSettingsSection((String) this.name, this.index, (n_2) obj, ((Integer) obj2).intValue());
            default:
                // For this kind the name field is cast to I3.c_2 rather than String.
                return StudySubjectKt.showAdapterGroup((I3.c_2) this.name, this.index, (n_2) obj, ((Integer) obj2).intValue());
        }
    }

    /**
     * The index comes second and the kind last; both are ints, so swapping them still compiles.
     */
    public SyncSettingsCall(Object obj, int i, int i2) {
        this.kind = i2;
        this.name = obj;
        this.index = i;
    }

    public final int kind;
    public final Object name;
    public final int index;
}

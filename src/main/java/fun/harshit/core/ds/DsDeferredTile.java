/*
 * Captures a label and a selected flag and, when invoked with an A_2, hands all three to one of
 * five semantics functions chosen by kind. These are sectionLabelSemantics, chipSemantics,
 * chipFieldSemantics and tileSemantics for kinds 0 to 3, and studySubjectSemantics for any other
 * kind.
 */
package fun.harshit.core.ds;

import I3.c_2;

import G0.A_2;

import fun.harshit.leetcodecompanion.ui.study.StudySubjectKt;

public final class DsDeferredTile implements c_2 {
    // Selects which call invoke() dispatches to.
    public final int kind;
    public final String label;
    public final boolean selected;

    /**
     * Defaults to kind 3, which calls tileSemantics.
     */
    public DsDeferredTile(String label, boolean selected) {
        this.kind = 3;
        this.label = label;
        this.selected = selected;
    }

    /**
     * Explicit kind for the other variants. Note that kind sits between label and selected in the
     * parameter list.
     */
    public DsDeferredTile(String label, int kind, boolean selected) {
        this.kind = kind;
        this.label = label;
        this.selected = selected;
    }

    @Override
    public final Object invoke(Object arg) {
        // Every branch casts the argument to A_2 in the same way, so only the callee changes with
        // kind.
        switch (this.kind) {
            case 0: {
        A_2 semanticsPropertyReceiver = (A_2) arg;
        boolean selected = this.selected;
        return DsClarityComponentsKt.sectionLabelSemantics(this.label, selected, semanticsPropertyReceiver);
            }
            case 1: {
        A_2 semanticsPropertyReceiver = (A_2) arg;
        return DsComponentsKt.chipSemantics(this.label, this.selected, semanticsPropertyReceiver);
            }
            case 2: {
        A_2 semanticsPropertyReceiver = (A_2) arg;
        return DsComponentsKt.chipFieldSemantics(this.label, this.selected, semanticsPropertyReceiver);
            }
            case 3: {
        A_2 semanticsPropertyReceiver = (A_2) arg;
        return DsTilesKt.tileSemantics(this.label, this.selected, semanticsPropertyReceiver);
            }
            default: {
        A_2 semanticsPropertyReceiver = (A_2) arg;
        return StudySubjectKt.studySubjectSemantics(this.label, this.selected, semanticsPropertyReceiver);
            }
        }
    }
}

/*
 * Holds the arguments for one of four composable calls and replays them when invoke(n_2, Integer)
 * runs, choosing the callee by kind. The callees take unrelated types, so the payload fields are
 * plain Object and each branch casts them back to what it needs. The field names fit the kind 3
 * retrieval panel and only loosely describe what the other kinds store. Kind 0 calls
 * recomposeDsSwipeRow, kind 1 coachTabComposable and kind 2 recomposePlanProblemRow; any other
 * kind calls renderRetrievalPanel.
 */
package fun.harshit.core.ds;

import I3.a_2;
import I3.e_2;

import P.n_2;

import b0.q_2;

import fun.harshit.leetcodecompanion.data.Api;
import fun.harshit.leetcodecompanion.study.reels.Retrieval;
import fun.harshit.leetcodecompanion.ui.ChatKt;
import fun.harshit.leetcodecompanion.ui.CoachController;
import fun.harshit.leetcodecompanion.ui.Stats2Kt;
import fun.harshit.leetcodecompanion.ui.study.reels.ReelActions;
import fun.harshit.leetcodecompanion.ui.study.reels.ReelsPanelsKt;
import fun.harshit.leetcodecompanion.ui.study.reels.RetrievalUi;

public final class DsDeferredChatPanel implements e_2 {
    // Selects which composable invoke() calls.
    public final int kind;
    public final Object retrieval;
    public final Object retrievalUi;
    public final boolean expanded;
    public final Object reelActions;
    public final Object style;
    public final int start;
    public final int end;

    /**
     * General constructor in which the caller supplies kind. The argument types must match the
     * casts in the chosen branch: for example, kind 1 needs an Api in style, Strings in retrieval
     * and retrievalUi, and a CoachController in reelActions, or invoke throws ClassCastException.
     */
    public DsDeferredChatPanel(Object style, Object retrieval, Object retrievalUi, boolean expanded, Object reelActions, int start, int end, int kind) {
        this.kind = kind;
        this.style = style;
        this.retrieval = retrieval;
        this.retrievalUi = retrievalUi;
        this.expanded = expanded;
        this.reelActions = reelActions;
        this.start = start;
        this.end = end;
    }

    /**
     * Fixes kind 2 for the plan problem row. The fourth parameter, a String, goes into retrievalUi
     * after expanded, matching the order in which recomposePlanProblemRow takes its arguments.
     */
    public DsDeferredChatPanel(String style, String retrieval, boolean expanded, String retrievalUi, a_2 reelActions, int start, int end) {
        this.kind = 2;
        this.style = style;
        this.retrieval = retrieval;
        this.expanded = expanded;
        this.retrievalUi = retrievalUi;
        this.reelActions = reelActions;
        this.start = start;
        this.end = end;
    }

    /**
     * Fixes kind 3, which invoke's default branch handles. The typed parameters match the casts
     * made there.
     */
    public DsDeferredChatPanel(Retrieval retrieval, RetrievalUi retrievalUi, boolean expanded, ReelActions reelActions, q_2 style, int start, int end) {
        this.kind = 3;
        this.retrieval = retrieval;
        this.retrievalUi = retrievalUi;
        this.expanded = expanded;
        this.reelActions = reelActions;
        this.style = style;
        this.start = start;
        this.end = end;
    }

    @Override
    public final Object invoke(Object composerArg, Object composerChanged) {
        switch (this.kind) {
            case 0: {
        n_2 composer = (n_2) composerArg;
        int changed = ((Integer) composerChanged).intValue();
        int start = this.start;
        int end = this.end;
        // Kind 0 reads retrieval and retrievalUi as DsSwipeAction and reelActions as e_2. Those
        // types can only be stored through the general constructor.
        return DsExtraDKt.recomposeDsSwipeRow((q_2) this.style, (DsSwipeAction) this.retrieval, (DsSwipeAction) this.retrievalUi, this.expanded, (e_2) this.reelActions, start, end, composer, changed);
            }
            case 1: {
        n_2 composer = (n_2) composerArg;
        int changed = ((Integer) composerChanged).intValue();
        int start = this.start;
        int end = this.end;
        return ChatKt.coachTabComposable((Api) this.style, (String) this.retrieval, (String) this.retrievalUi, this.expanded, (CoachController) this.reelActions, start, end, composer, changed);
            }
            case 2: {
        n_2 composer = (n_2) composerArg;
        int changed = ((Integer) composerChanged).intValue();
        int start = this.start;
        int end = this.end;
        return Stats2Kt.recomposePlanProblemRow((String) this.style, (String) this.retrieval, this.expanded, (String) this.retrievalUi, (a_2) this.reelActions, start, end, composer, changed);
            }
            default: {
        n_2 composer = (n_2) composerArg;
        int changed = ((Integer) composerChanged).intValue();
        int start = this.start;
        int end = this.end;
        return ReelsPanelsKt.renderRetrievalPanel((Retrieval) this.retrieval, (RetrievalUi) this.retrievalUi, this.expanded, (ReelActions) this.reelActions, (q_2) this.style, start, end, composer, changed);
            }
        }
    }
}

/*
 * Binds ReelActions and a choice index so a choice call can run later without arguments; kind 0
 * answers through the predict panel helper and any other kind picks through the retrieval panel
 * helper.
 */
package fun.harshit.leetcodecompanion.ui.study.reels;

import I3.Function0;

public final class ReelPanelThunk implements Function0 {
    public final int kind;
    public final ReelActions actions;
    public final int index;

    public ReelPanelThunk(ReelActions actions, int index, int kind) {
        this.kind = kind;
        this.actions = actions;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ReelsPanelsKt$PredictPanel$1.answerChoice(actions, index);
            default:
                return ReelsPanelsKt$RetrievalPanel$1.pickChoice(actions, index);
        }
    }
}

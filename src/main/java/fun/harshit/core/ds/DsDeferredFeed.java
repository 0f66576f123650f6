/*
 * Captures a full argument list for one of two composables and replays it when invoke(n_2,
 * Integer) is called. The String-based constructor sets kind 0 and targets
 * largeTitleScaffoldComposable. The ReelsUiState constructor sets kind 1 and targets videoPager.
 * Several fields are typed Object or as a shared type so that both lists fit, and each branch
 * casts them back.
 */
package fun.harshit.core.ds;

import I3.a_2;
import I3.e_2;
import I3.f_2;

import P.n_2;

import b0.q_2;

import fun.harshit.leetcodecompanion.ui.study.reels.ReelActions;
import fun.harshit.leetcodecompanion.ui.study.reels.ReelsFeedKt;
import fun.harshit.leetcodecompanion.ui.study.reels.ReelsUiState;

import w.I;

public final class DsDeferredFeed implements e_2 {
    // Selects which composable invoke() calls.
    public final int kind;
    public final Object state;
    public final Object actions;
    /**
     * This is I3's f_2, and both kinds use it without a cast.
     */
    public final f_2 content;
    public final Object listState;
    public final boolean showHeader;
    public final q_2 theme;
    public final a_2 onItem;
    /**
     * This is u3's f_2, a different type from content's. It stores an a_2 for kind 1 and an e_2
     * for kind 0, and invoke casts it to match.
     */
    public final u3.f_2 onRefresh;
    public final int start;
    public final int count;

    public DsDeferredFeed(ReelsUiState state, ReelActions actions, f_2 content, I listState, boolean showHeader, q_2 theme, a_2 onItem, a_2 onRefresh, int start, int count) {
        this.kind = 1;
        this.state = state;
        this.actions = actions;
        this.content = content;
        this.listState = listState;
        this.showHeader = showHeader;
        this.theme = theme;
        this.onItem = onItem;
        this.onRefresh = onRefresh;
        this.start = start;
        this.count = count;
    }

    /**
     * Parameters follow largeTitleScaffoldComposable's order, not field order. The last object
     * argument, an f_2, is stored in listState.
     */
    public DsDeferredFeed(String state, q_2 theme, a_2 onItem, String actions, f_2 content, e_2 onRefresh, boolean showHeader, f_2 listState, int start, int count) {
        this.kind = 0;
        this.state = state;
        this.theme = theme;
        this.onItem = onItem;
        this.actions = actions;
        this.content = content;
        this.onRefresh = onRefresh;
        this.showHeader = showHeader;
        this.listState = listState;
        this.start = start;
        this.count = count;
    }

    @Override
    public final Object invoke(Object composerArg, Object composerChanged) {
        // Both constructors hard-code kind, so kind is only ever 0 or 1 and the default branch
        // runs only for kind 1.
        switch (this.kind) {
            case 0: {
        n_2 composer = (n_2) composerArg;
        int changed = ((Integer) composerChanged).intValue();
        int start = this.start;
        int count = this.count;
        return DsClarityBarsKt.largeTitleScaffoldComposable((String) this.state, this.theme, this.onItem, (String) this.actions, this.content, (e_2) this.onRefresh, this.showHeader, (f_2) this.listState, start, count, composer, changed);
            }
            default: {
        n_2 composer = (n_2) composerArg;
        int changed = ((Integer) composerChanged).intValue();
        int start = this.start;
        int count = this.count;
        return ReelsFeedKt.videoPager((ReelsUiState) this.state, (ReelActions) this.actions, this.content, (I) this.listState, this.showHeader, this.theme, this.onItem, (a_2) this.onRefresh, start, count, composer, changed);
            }
        }
    }
}

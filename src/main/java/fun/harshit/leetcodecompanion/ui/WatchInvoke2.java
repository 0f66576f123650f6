/*
 * Forwards a two-argument call to one of three static methods, followed by the call's own two
 * arguments. Each method takes the stored controller, the id, three loosely typed slots, a handler
 * and two counts. The slots section, extra and extraB are Object, and their real types depend on
 * kind, so invoke casts them per case. A mismatch appears as a ClassCastException at call time.
 */
package fun.harshit.leetcodecompanion.ui;

import fun.harshit.core.ds.DsSnack;
import fun.harshit.leetcodecompanion.ui.study.reels.ReelsReviewKt;
import fun.harshit.leetcodecompanion.ui.study.reels.ReviewListState;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Call shells into Kotlin functions that return a value and take two arguments.
 * kind picks the exact target method; controller is the object it was created from.
 */
public final class WatchInvoke2 implements Function2 {
    public final int kind;
    public final Object controller;
    public final long watchId;
    public final I3.a_2 handler;
    public final int countA;
    public final int countB;
    /**
     * Holds a PracticeMirror for kind 0, a WatchSection for kind 1 and a Function1 for kind 2.
     */
    public final Object section;
    public final Object extra;
    public final Object extraB;

    /**
     * kind is passed in and not checked, so this constructor can store values for any case,
     * including one whose casts will not match.
     */
    public WatchInvoke2(WatchController controller, long watchId, Object section,
            Object extra, Object extraB, I3.a_2 handler, int countA,
            int countB, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.watchId = watchId;
        this.section = section;
        this.extra = extra;
        this.extraB = extraB;
        this.handler = handler;
        this.countA = countA;
        this.countB = countB;
    }

    /**
     * Fixes kind at 2. It takes section before handler and extra, and watchId after extraB, unlike
     * the other constructor's order.
     */
    public WatchInvoke2(ReviewListState controller, Function1 section,
            I3.a_2 handler, I3.a_2 extra, b0.q_2 extraB, long watchId,
            int countA, int countB) {
        kind = 2;
        this.controller = controller;
        this.section = section;
        this.handler = handler;
        this.extra = extra;
        this.extraB = extraB;
        this.watchId = watchId;
        this.countA = countA;
        this.countB = countB;
    }

    @Override public Object invoke(Object arg, Object arg2) {
        Object a0 = arg;
        Object a1 = arg2;
        switch (kind) {
            case 0: return WatchUiKt.rerunWatchContent((WatchController) controller, watchId, (PracticeMirror) section, (List) extra, (String) extraB, handler, countA, countB, (P.n_2) a0, (int) a1);
            case 1: return WatchUiKt.rerunWatchSectionList((WatchController) controller, watchId, (WatchSection) section, (Function1) extra, (DsSnack) extraB, handler, countA, countB, (P.n_2) a0, (int) a1);
            case 2:
            default: return ReelsReviewKt.updateReviewListContent((ReviewListState) controller, (Function1) section, handler, (I3.a_2) extra, (b0.q_2) extraB, watchId, countA, countB, (P.n_2) a0, (int) a1);
        }
    }
}

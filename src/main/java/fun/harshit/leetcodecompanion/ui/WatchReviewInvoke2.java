/*
 * Forwards a two-argument call to one of two static methods, with kind set by which constructor
 * ran: 1 when section is a String and 0 when it is a WatchSection. The slots section and extra are
 * Object so both shapes fit, and invoke casts them back to match kind.
 */
package fun.harshit.leetcodecompanion.ui;

import fun.harshit.core.ds.DsSnack;

import java.util.List;

import kotlin.jvm.functions.Function2;

/**
 * Call shells into Kotlin functions that return a value and take two arguments.
 * kind picks the exact target method; controller is the object it was created from.
 */
public final class WatchReviewInvoke2 implements Function2 {
    public final int kind;
    public final WatchController controller;
    public final long id;
    public final PracticeMirror mirror;
    public final List list;
    public final Object section;
    public final Object extra;
    /**
     * Passed just before the two call arguments in both target methods.
     */
    public final int count;

    /**
     * Stores an I3.a_2 in extra, which case 1 casts back before calling rerunWatchReady.
     */
    public WatchReviewInvoke2(WatchController controller, long id,
            PracticeMirror mirror, List list, String section,
            I3.a_2 extra, int count) {
        kind = 1;
        this.controller = controller;
        this.id = id;
        this.mirror = mirror;
        this.list = list;
        this.section = section;
        this.extra = extra;
        this.count = count;
    }

    public WatchReviewInvoke2(WatchSection section, WatchController controller,
            long id, PracticeMirror mirror, List list, DsSnack extra,
            int count) {
        kind = 0;
        this.section = section;
        this.controller = controller;
        this.id = id;
        this.mirror = mirror;
        this.list = list;
        this.extra = extra;
        this.count = count;
    }

    @Override public Object invoke(Object arg, Object arg2) {
        Object a0 = arg;
        Object a1 = arg2;
        switch (kind) {
            // Here section leads the argument list, while in case 1 the String section sits after
            // list.
            case 0: return WatchUiKt.rerunWatchSectionBody((WatchSection) section, controller, id, mirror, list, (DsSnack) extra, count, (P.n_2) a0, (int) a1);
            case 1:
            default: return WatchUiKt.rerunWatchReady(controller, id, mirror, list, (String) section, (I3.a_2) extra, count, (P.n_2) a0, (int) a1);
        }
    }
}

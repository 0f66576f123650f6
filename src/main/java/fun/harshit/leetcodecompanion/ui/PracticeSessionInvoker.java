/*
 * Captures nine values and forwards them unchanged to QueuesUiKt.sessionContentSlots on each call.
 * They go in constructor order, with the argument, cast to s_2, appended last. There is no
 * selector, so every call takes the same path; the local copies in invoke only read the final
 * fields.
 */
package fun.harshit.leetcodecompanion.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import t.s_2;

public final class PracticeSessionInvoker implements Function1 {
    public final boolean enabled;
    public final PracticeSession session;
    public final float speed;
    public final String label;
    public final Function0 callback;
    public final boolean flag;
    public final int count;
    public final Function1 onStart;
    public final Function1 onStop;

    /**
     * The parameter order must match the leading parameters of sessionContentSlots, because invoke
     * forwards the fields by position.
     */
    public PracticeSessionInvoker(boolean enabled, PracticeSession session, float speed, String label, Function0 callback, boolean flag, int count, Function1 onStart, Function1 onStop) {
        this.enabled = enabled;
        this.session = session;
        this.speed = speed;
        this.label = label;
        this.callback = callback;
        this.flag = flag;
        this.count = count;
        this.onStart = onStart;
        this.onStop = onStop;
    }

    @Override
    public final Object invoke(Object p1) {
        boolean p$0 = this.enabled;
        PracticeSession p2$0 = this.session;
        float p3$0 = this.speed;
        String p4$0 = this.label;
        Function0 p5$0 = this.callback;
        boolean v6$0 = this.flag;
        int v7$0 = this.count;
        Function1 cb$0 = this.onStart;
        Function1 cb2$0 = this.onStop;
        // An argument that is not an s_2 throws ClassCastException here, after all nine fields
        // have been read.
        return QueuesUiKt.sessionContentSlots(p$0, p2$0, p3$0, p4$0, p5$0, v6$0, v7$0, cb$0, cb2$0, (s_2) p1);
    }
}

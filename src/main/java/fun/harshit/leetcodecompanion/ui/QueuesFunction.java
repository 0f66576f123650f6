/*
 * Captures a queue load, a flag, a fraction, two no-argument actions, a tint and an item callback.
 * On each invoke it passes them, with its s_2 argument, to QueuesUiKt.queueListContentSlots in
 * constructor order. There is a single branch, so instances differ only in the values they
 * capture.
 */
package fun.harshit.leetcodecompanion.ui;

import t.s_2;

public final class QueuesFunction implements I3.c_2 {
    public final I3.a_2 firstAction;
    public final I3.a_2 secondAction;
    public final QueuesLoad load;
    public final boolean flag;
    public final float fraction;
    public final I3.c_2 onItem;
    public final long tint;

    public QueuesFunction(QueuesLoad queuesLoad, boolean z, float f, I3.a_2 function0, I3.a_2 function02, long j, I3.c_2 function1) {
        this.load = queuesLoad;
        this.flag = z;
        this.fraction = f;
        this.firstAction = function0;
        this.secondAction = function02;
        this.tint = j;
        this.onItem = function1;
    }

    @Override
    public final Object invoke(Object obj) {
        s_2 it = (s_2) obj;
        I3.a_2 function0 = this.secondAction;
        long j = this.tint;
        return QueuesUiKt.queueListContentSlots(this.load, this.flag, this.fraction, this.firstAction, function0, j, this.onItem, it);
    }
}

/*
 * Holds ten captured values and forwards them in constructor order to
 * QueuesUiKt.watchLaterContentSlots, followed by the invoke argument cast to s_2. Every call takes
 * this single path.
 */
package fun.harshit.leetcodecompanion.ui;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import t.s_2;

public final class QueuesSessionInvoker implements Function1 {
    /**
     * A boxed Boolean, unlike showFlag, so it can hold null; it is passed on without unboxing, so
     * a null reaches the target as is.
     */
    public final Boolean enabled;
    public final List items;
    public final String title;
    public final long id;
    public final Function0 callback;
    public final float size;
    public final Function1 onClick;
    public final Function1 onSelect;
    public final Function1 onDismiss;
    public final boolean showFlag;

    public QueuesSessionInvoker(Boolean enabled, List items, String title, long id, Function0 callback, float size, Function1 onClick, Function1 onSelect, Function1 onDismiss, boolean showFlag) {
        this.enabled = enabled;
        this.items = items;
        this.title = title;
        this.id = id;
        this.callback = callback;
        this.size = size;
        this.onClick = onClick;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.showFlag = showFlag;
    }

    @Override
    public final Object invoke(Object p1) {
        Boolean p$0 = this.enabled;
        List si$0 = this.items;
        String p3$0 = this.title;
        long p4$0 = this.id;
        Function0 p5$0 = this.callback;
        float p6$0 = this.size;
        Function1 v7$0 = this.onClick;
        Function1 cb$0 = this.onSelect;
        Function1 cb2$0 = this.onDismiss;
        // showFlag is read directly rather than through a local, but still lands in tenth
        // position, just before the argument.
        return QueuesUiKt.watchLaterContentSlots(p$0, si$0, p3$0, p4$0, p5$0, p6$0, v7$0, cb$0, cb2$0, this.showFlag, (s_2) p1);
    }
}

/*
 * Single-argument function whose branch picks one of three static calls. Each call receives the
 * fixed flag, the captured value and the invoke argument, in that order.
 */
package fun.harshit.leetcodecompanion.ui;

import java.util.Set;

public final class DispatchFunction1 implements I3.c_2 {
    public final int branch;
    public final boolean flag;
    public final Object value;

    public DispatchFunction1(int branch, Object value, boolean flag) {
        this.branch = branch;
        this.flag = flag;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        // Branch 0 expects value to be a Set and the argument a Cond, branch 1 a WatchTimeline and
        // a WatchDoc, and any other branch a ChatMsg and a G0.A_2. A mismatch throws
        // ClassCastException.
        switch (this.branch) {
            case 0:
                return RulesKt$RuleEditor$1$2$3$1$2$1$1.toggleCondValue(this.flag, (Set) this.value, (Cond) obj);
            case 1:
                return WatchUi2Kt$TimelineEditor$1$4.setDefaultTimelineDoc(this.flag, (WatchTimeline) this.value, (WatchDoc) obj);
            default:
                return ChatKt.describeBubble(this.flag, (ChatMsg) this.value, (G0.A_2) obj);
        }
    }
}

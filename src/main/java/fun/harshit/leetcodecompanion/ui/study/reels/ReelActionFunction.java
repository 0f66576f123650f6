/*
 * Forwards a single-argument call, together with the stored ReelActions, to one of two static
 * handlers chosen by the kind code fixed at construction.
 */
package fun.harshit.leetcodecompanion.ui.study.reels;

public final class ReelActionFunction implements I3.c_2 {
    public final ReelActions actions;
    public final int kind;

    public ReelActionFunction(ReelActions actions, int kind) {
        this.kind = kind;
        this.actions = actions;
    }

    @Override
    public final Object invoke(Object p0) {
        // Kind 0 unboxes the argument as an Integer, so a null argument throws
        // NullPointerException. Every other kind, including negative ones, casts the argument to
        // G0.A_2 instead.
        switch (this.kind) {
            case 0:
                int intValue = (Integer) p0;
                return ReelsFeedKt$ReelsFeedContent$2$1.onPageChanged(this.actions, intValue);
            default:
                return ReelsFeedKt.actionSemantics(this.actions, (G0.A_2) p0);
        }
    }
}

/*
 * Runnable that hands its stored callback to ChatKt.runPendingAction when kind is 0, and to
 * ChatKt$CoachTab$2$1$1$1.runPosted for any other kind.
 */
package fun.harshit.leetcodecompanion.ui;

public final class DeferredRunnable implements Runnable {
    public final int kind;
    public final P.l0_2 callback;

    public DeferredRunnable(P.l0_2 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ChatKt.runPendingAction(this.callback);
                return;
            default:
                ChatKt$CoachTab$2$1$1$1.runPosted(this.callback);
                return;
        }
    }
}

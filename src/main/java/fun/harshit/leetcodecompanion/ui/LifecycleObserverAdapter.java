/*
 * Implements the androidx.lifecycle callback b and routes each owner and event it receives to one
 * of two handlers by kind. Kind 0 passes them with a P.v1_2 target to observeResumeEvent, and
 * every other kind passes them with an InboxStore target to markSeenOnStop.
 */
package fun.harshit.leetcodecompanion.ui;

import androidx.lifecycle.x_2;

import fun.harshit.leetcodecompanion.data.InboxStore;

public final class LifecycleObserverAdapter implements androidx.lifecycle.v_2 {
    public final int kind;
    /**
     * The target is cast only when an event arrives, so a target whose type does not match the
     * kind makes b throw ClassCastException at that point, not at construction.
     */
    public final Object target;

    public LifecycleObserverAdapter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void b(x_2 owner, androidx.lifecycle.o_2 event) {
        switch (this.kind) {
            case 0:
                DsExtraM1Kt.observeResumeEvent((P.v1_2) this.target, owner, event);
                return;
            default:
                InboxKt.markSeenOnStop((InboxStore) this.target, owner, event);
                return;
        }
    }
}

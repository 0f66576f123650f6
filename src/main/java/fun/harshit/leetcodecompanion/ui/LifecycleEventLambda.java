/*
 * Relays lifecycle callbacks to AmbientUiKt or RecorderCardKt, passing along the owner and state
 * captured at construction.
 */
package fun.harshit.leetcodecompanion.ui;

import androidx.lifecycle.x_2;

public final class LifecycleEventLambda implements androidx.lifecycle.v_2 {
    // Selects which lifecycle handler the observer forwards to.
    public final int kind;
    public final x_2 owner;
    public final P.l0_2 state;

    public LifecycleEventLambda(x_2 lifecycleOwner, P.l0_2 mutableState, int i) {
        this.kind = i;
        this.owner = lifecycleOwner;
        this.state = mutableState;
    }

    /**
     * Both the captured owner and the owner given to the callback are passed on unchanged; kind 0
     * goes to AmbientUiKt, any other value to RecorderCardKt.
     */
    @Override
    public final void b(x_2 lifecycleOwner, androidx.lifecycle.o_2 event) {
        switch (this.kind) {
            case 0:
                AmbientUiKt.onLifecycleEvent(this.owner, this.state, lifecycleOwner, event);
                return;
            default:
                RecorderCardKt.onLifecycleEvent(this.owner, this.state, lifecycleOwner, event);
                return;
        }
    }
}

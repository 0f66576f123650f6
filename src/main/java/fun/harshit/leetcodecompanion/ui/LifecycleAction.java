/*
 * Binds a lifecycle owner and a state holder into a one-argument callback. Kind 0 uses
 * AmbientUiKt.observeLifecycle, 1 uses DsExtraM1Kt.registerResumeObserver and any other value
 * RecorderCardKt.bindLifecycleState. Each receives the owner, the state and the argument cast to
 * P.K_2.
 */
package fun.harshit.leetcodecompanion.ui;

import androidx.lifecycle.x_2;

public final class LifecycleAction implements I3.c_2 {
    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                return AmbientUiKt.observeLifecycle((x_2) this.owner, (P.l0_2) this.state, (P.K_2) obj);
            case 1:
                return DsExtraM1Kt.registerResumeObserver((x_2) this.owner, (P.l0_2) this.state, (P.K_2) obj);
            default:
                return RecorderCardKt.bindLifecycleState((x_2) this.owner, (P.l0_2) this.state, (P.K_2) obj);
        }
    }

    public LifecycleAction(x_2 owner, P.l0_2 state, int i) {
        this.kind = i;
        this.owner = owner;
        this.state = state;
    }

    public final int kind;

    public final x_2 owner;

    public final P.l0_2 state;
}

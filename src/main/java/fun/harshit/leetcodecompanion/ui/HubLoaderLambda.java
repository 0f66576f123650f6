/*
 * Packs a scope, a state holder, an Api and a string into a no-argument function that forwards
 * them to HubKt.loadHub or QueuesUiKt.loadQueue.
 */
package fun.harshit.leetcodecompanion.ui;

import fun.harshit.leetcodecompanion.data.Api;

public final class HubLoaderLambda implements I3.a_2 {
    // Selects which loader the lambda forwards to.
    public final int kind;
    public final Y3.c_2 scope;
    public final P.l0_2 state;
    public final Api api;
    public final String query;

    /**
     * Parameter order picks the kind: state before Api gives kind 1 (loadQueue), while the other
     * constructor, with state last, gives kind 0 (loadHub).
     */
    public HubLoaderLambda(Y3.c_2 scope, P.l0_2 mutableState, Api api, String str) {
        this.kind = 1;
        this.scope = scope;
        this.state = mutableState;
        this.api = api;
        this.query = str;
    }

    public HubLoaderLambda(Y3.c_2 scope, Api api, String str, P.l0_2 mutableState) {
        this.kind = 0;
        this.scope = scope;
        this.api = api;
        this.query = str;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                String str = this.query;
                Y3.c_2 scope = this.scope;
                Api api = this.api;
                return HubKt.loadHub(scope, this.state, api, str);
            // Only kind 1 can come from the constructors here, so this branch means loadQueue.
            default:
                return QueuesUiKt.loadQueue(this.scope, this.state, this.api, this.query);
        }
    }
}

/*
 * No-argument action that captures a coroutine scope, two state holders, an Api, a Context and an
 * app state. On invoke it passes all six to registerFromTopButton for kind 0 or
 * registerFromResultButton for every other kind. Both routines receive the same arguments in the
 * same order, so the kind alone decides which routine runs.
 */
package fun.harshit.leetcodecompanion.ui;

import android.content.Context;

import fun.harshit.leetcodecompanion.data.Api;

public final class PushDiagSupplier implements I3.a_2 {
    public final int kind;
    public final Context context;
    public final P.i0_2 appState;
    public final P.l0_2 firstState;
    public final P.l0_2 secondState;
    public final Api api;
    public final T3.C_2 coroutineScope;

    /**
     * The second parameter is stored as firstState and the third as secondState. Invoke passes
     * firstState before secondState, keeping the constructor's order.
     */
    public PushDiagSupplier(T3.C_2 coroutineScope, P.l0_2 mutableState, P.l0_2 mutableState2, Api api, Context context, P.i0_2 appState, int i) {
        this.kind = i;
        this.coroutineScope = coroutineScope;
        this.firstState = mutableState;
        this.secondState = mutableState2;
        this.api = api;
        this.context = context;
        this.appState = appState;
    }

    @Override
    public final Object invoke() {
        // Both branches use all six captured values, so they are read into locals once before the
        // switch; the order of these reads has no effect.
        int i = this.kind;
        P.l0_2 mutableState = this.secondState;
        Api api = this.api;
        T3.C_2 coroutineScope = this.coroutineScope;
        P.l0_2 mutableState2 = this.firstState;
        Context context = this.context;
        P.i0_2 appState = this.appState;
        switch (i) {
            case 0:
                return ScreensKt$PushDiagCard$2.registerFromTopButton(coroutineScope, mutableState2, mutableState, api, context, appState);
            default:
                return ScreensKt$PushDiagCard$2.registerFromResultButton(coroutineScope, mutableState2, mutableState, api, context, appState);
        }
    }
}

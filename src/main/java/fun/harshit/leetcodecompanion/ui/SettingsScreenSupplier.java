/*
 * Holds everything two settings-screen token actions need: a token store, a coroutine scope, four
 * state holders, an Api, a Context and a callback. On invoke it runs either saveTokenAndRegister
 * or startRegistration with them. The two constructors differ only in parameter order and the kind
 * they fix, 0 for the first and 1 for the second. Both branches pass the nine values in the same
 * order.
 */
package fun.harshit.leetcodecompanion.ui;

import android.content.Context;

import fun.harshit.leetcodecompanion.data.Api;
import fun.harshit.leetcodecompanion.data.TokenStore;

public final class SettingsScreenSupplier implements I3.a_2 {
    public final int kind;
    public final TokenStore tokenStore;
    public final T3.C_2 coroutineScope;
    public final P.l0_2 firstState;
    public final P.l0_2 secondState;
    public final Api api;
    public final Context context;
    public final I3.a_2 callback;
    public final P.l0_2 fourthState;
    public final P.l0_2 thirdState;

    /**
     * Parameters are in exactly the order invoke passes them, so a kind 0 instance forwards each
     * argument in its original position.
     */
    public SettingsScreenSupplier(P.l0_2 mutableState, TokenStore tokenStore, T3.C_2 coroutineScope, P.l0_2 mutableState2, P.l0_2 mutableState3, Api api, Context context, I3.a_2 function0, P.l0_2 mutableState4) {
        this.kind = 0;
        this.firstState = mutableState;
        this.tokenStore = tokenStore;
        this.coroutineScope = coroutineScope;
        this.secondState = mutableState2;
        this.thirdState = mutableState3;
        this.api = api;
        this.context = context;
        this.callback = function0;
        this.fourthState = mutableState4;
    }

    /**
     * Here the token store and scope come first and two state holders follow the callback. The
     * fields reorder them, so startRegistration still receives firstState first, then the token
     * store, scope, secondState, thirdState, api, context, callback and fourthState.
     */
    public SettingsScreenSupplier(TokenStore tokenStore, T3.C_2 coroutineScope, P.l0_2 mutableState, P.l0_2 mutableState2, Api api, Context context, I3.a_2 function0, P.l0_2 mutableState3, P.l0_2 mutableState4) {
        this.kind = 1;
        this.tokenStore = tokenStore;
        this.coroutineScope = coroutineScope;
        this.firstState = mutableState;
        this.secondState = mutableState2;
        this.api = api;
        this.context = context;
        this.callback = function0;
        this.thirdState = mutableState3;
        this.fourthState = mutableState4;
    }

    @Override
    public final Object invoke() {
        // The constructors only ever set kind 0 or 1, so the default branch serves exactly kind 1.
        switch (this.kind) {
            case 0:
                return ScreensKt$SettingsScreen$1$1$1.saveTokenAndRegister(this.firstState, this.tokenStore, this.coroutineScope, this.secondState, this.thirdState, this.api, this.context, this.callback, this.fourthState);
            default:
                return ScreensKt$SettingsScreen$1$1$1.startRegistration(this.firstState, this.tokenStore, this.coroutineScope, this.secondState, this.thirdState, this.api, this.context, this.callback, this.fourthState);
        }
    }
}

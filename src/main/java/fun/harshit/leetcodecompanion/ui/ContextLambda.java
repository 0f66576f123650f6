/*
 * Packs the captured values of two different one-argument callbacks into one I3.c_2 class, with
 * the behaviour chosen by which constructor ran. The fields tokens, session, action and third are
 * typed Object and cast back in the kind methods. The same slot holds a Pager or a TokenStore, a
 * Pager or a T3.C_2, a DsSnack or an I3.a_2, and an I3.c_2 or a P.l0_2, depending on kind.
 */
package fun.harshit.leetcodecompanion.ui;

import android.content.Context;

import fun.harshit.core.ds.DsSnack;
import fun.harshit.leetcodecompanion.data.Api;
import fun.harshit.leetcodecompanion.data.TokenStore;

import t.s_2;

public final class ContextLambda implements I3.c_2 {
    // Selects which function invoke() calls.
    public final int kind;
    public final P.l0_2 store;
    public final Object tokens;
    public final Object session;
    public final P.l0_2 first;
    public final P.l0_2 second;
    public final Api api;
    public final Context context;
    public final Object action;
    public final Object third;

    /**
     * Sets kind 0, which invoke sends to kind1 and HubKt$ContestsPage$4.buildContests.
     */
    public ContextLambda(Pager tokens_, Context context_, DsSnack action_, Api api_, Pager session_, P.l0_2 store_, I3.c_2 third_, P.l0_2 first_, P.l0_2 second_) {
        this.kind = 0;
        this.tokens = tokens_;
        this.session = session_;
        this.context = context_;
        this.action = action_;
        this.store = store_;
        this.api = api_;
        this.first = first_;
        this.second = second_;
        this.third = third_;
    }

    /**
     * Sets kind 1, which invoke sends to kind0 and the settings token submission, with the
     * argument cast to A.t0_2.
     */
    public ContextLambda(P.l0_2 store_, TokenStore tokens_, T3.C_2 session_, P.l0_2 first_, P.l0_2 second_, Api api_, Context context_, I3.a_2 action_, P.l0_2 third_) {
        this.kind = 1;
        this.store = store_;
        this.tokens = tokens_;
        this.session = session_;
        this.first = first_;
        this.second = second_;
        this.api = api_;
        this.context = context_;
        this.action = action_;
        this.third = third_;
    }

    @Override
    public final Object invoke(Object arg) {
        // Only kind 1 is matched; every other value, including the 0 set by the first constructor,
        // runs kind1 and casts the argument to s_2.
        switch (this.kind) {
            case 1: return kind0((A.t0_2) arg);
        }
        return kind1((s_2) arg);
    }

    private final Object kind0(A.t0_2 ref) {
        return ScreensKt$SettingsScreen$1$1$1.submitTokenOnImeAction(this.store, (TokenStore) this.tokens, (T3.C_2) this.session, this.first, this.second, this.api, this.context, (I3.a_2) this.action, (P.l0_2) this.third, ref);
    }

    private final Object kind1(s_2 scope) {
        return HubKt$ContestsPage$4.buildContests((Pager) this.tokens, (Pager) this.session, this.context, (DsSnack) this.action, this.store, this.api, this.first, this.second, (I3.c_2) this.third, scope);
    }
}

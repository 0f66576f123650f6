/*
 * Bundles the Compose state and services that one action needs and runs it when invoked with no
 * argument. The first constructor takes an explicit selector and values for the three filter-reset
 * paths. The second fixes selector 3 and stores recorder prefs, Context, Api and DsSnack in the
 * same Object fields. invoke casts those fields back to the types its target expects, so the
 * constructor used and the selector must agree.
 */
package fun.harshit.leetcodecompanion.ui;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import fun.harshit.core.ds.DsSnack;
import fun.harshit.leetcodecompanion.ambient.RecorderPrefs;
import fun.harshit.leetcodecompanion.data.Api;
import kotlin.jvm.functions.Function0;

/**
 * Zero-argument action. Selectors 0-2 reset the search filters through one of three
 * search-page handlers; selector 3 (second constructor) runs the recorder card handler.
 * The Object fields hold different types depending on the selector.
 */
public final class RecorderCardInvoker implements Function0 {
    public final MutableState state1;
    public final MutableState state2;
    public final MutableState state3;
    public final MutableState state4;
    public final MutableState state5;
    public final MutableState state6;
    public final MutableState state7;
    /**
     * For selectors 0-2, this field and the next three hold MutableState values. For selector 3
     * they hold RecorderPrefs, T3.C_2, Context and Api, in that order.
     */
    public final Object prefs;
    public final Object state8;
    public final Object context;
    public final Object api;
    /**
     * Holds a P.i0_2 for selectors 0-2 and a DsSnack for selector 3.
     */
    public final Object snack;
    public final int selector;

    /**
     * The selector comes last here. Passing 3 through this constructor would send MutableState
     * values into the RecorderPrefs cast and throw ClassCastException.
     */
    public RecorderCardInvoker(MutableState state1, MutableState state2, MutableState state3, MutableState state4, MutableState state5, MutableState state6, MutableState state7, MutableState prefs, MutableState state8, MutableState context, MutableState api, P.i0_2 snack, int r14) {
        this.selector = r14;
        this.state1 = state1;
        this.state2 = state2;
        this.state3 = state3;
        this.state4 = state4;
        this.state5 = state5;
        this.state6 = state6;
        this.state7 = state7;
        this.prefs = prefs;
        this.state8 = state8;
        this.context = context;
        this.api = api;
        this.snack = snack;
    }

    /**
     * Values reach acceptFirstRun in exactly the order they arrive here: prefs, state1, state8,
     * context, api, snack, then state2 to state7.
     */
    public RecorderCardInvoker(RecorderPrefs prefs, MutableState state1, T3.C_2 state8, Context context, Api api, DsSnack snack, MutableState state2, MutableState state3, MutableState state4, MutableState state5, MutableState state6, MutableState state7) {
        this.selector = 3;
        this.prefs = prefs;
        this.state1 = state1;
        this.state8 = state8;
        this.context = context;
        this.api = api;
        this.snack = snack;
        this.state2 = state2;
        this.state3 = state3;
        this.state4 = state4;
        this.state5 = state5;
        this.state6 = state6;
        this.state7 = state7;
    }

    @Override
    public final Object invoke() {
        // Selectors 0, 1 and 2 forward the same twelve values in the same order to three different
        // search-page handlers. Any other value, not just 3, takes the recorder path and its
        // casts.
        switch (selector) {
            case 0: return SearchKt$LeetCodeSearchPage$3$2$1$1$11.resetFilters(this.state1, this.state2, this.state3, this.state4, this.state5, this.state6, this.state7, (MutableState) this.prefs, (MutableState) this.state8, (MutableState) this.context, (MutableState) this.api, (P.i0_2) this.snack);
            case 1: return SearchKt$LeetCodeSearchPage$3$2$1$1$7.clearFilters(this.state1, this.state2, this.state3, this.state4, this.state5, this.state6, this.state7, (MutableState) this.prefs, (MutableState) this.state8, (MutableState) this.context, (MutableState) this.api, (P.i0_2) this.snack);
            case 2: return SearchKt$LeetCodeSearchPage$3$2$1$1$8.resetFilterAction(this.state1, this.state2, this.state3, this.state4, this.state5, this.state6, this.state7, (MutableState) this.prefs, (MutableState) this.state8, (MutableState) this.context, (MutableState) this.api, (P.i0_2) this.snack);
            default: return RecorderCardKt.acceptFirstRun((RecorderPrefs) this.prefs, this.state1, (T3.C_2) this.state8, (Context) this.context, (Api) this.api, (DsSnack) this.snack, this.state2, this.state3, this.state4, this.state5, this.state6, this.state7);
        }
    }
}

/*
 * Captures the search page's state and services and, when invoked with one argument, forwards all
 * of them plus that argument (cast to s_2) to SearchKt$LeetCodeSearchPage$3$2.invokeContent. There
 * is no selector and only one path. The order of values in that call differs from the
 * constructor's parameter order, so invoke holds the mapping and must stay in step with the
 * invokeContent signature.
 */
package fun.harshit.leetcodecompanion.ui;

import androidx.compose.runtime.MutableState;
import fun.harshit.leetcodecompanion.data.Api;

import java.util.Map;

import kotlin.jvm.functions.Function1;
import t.s_2;

public final class SearchPageInvoker implements Function1 {
    public final boolean flag;
    public final Pager pager;
    public final Api api;
    public final String query;
    public final Map params;
    public final Function1 callback;
    public final MutableState state1;
    public final MutableState state2;
    public final MutableState state3;
    public final MutableState state4;
    public final MutableState state5;
    public final MutableState state6;
    public final MutableState state7;
    public final MutableState state8;
    public final MutableState state9;
    public final MutableState state10;
    public final MutableState state11;
    public final MutableState state12;
    public final MutableState state13;
    public final MutableState state14;
    public final MutableState state15;
    /**
     * The only captured value typed as P.i0_2 rather than MutableState; it sits between state14
     * and the flag in the forwarded call.
     */
    public final P.i0_2 sortState;

    /**
     * Constructor order is state1-12, sortState, flag, pager, api, query, params, callback, then
     * state13-15. invoke instead starts with pager, puts state13 and state14 right after state12,
     * then passes sortState, flag, api, query, state15, params and callback.
     */
    public SearchPageInvoker(MutableState state1, MutableState state2, MutableState state3, MutableState state4, MutableState state5, MutableState state6, MutableState state7, MutableState state8, MutableState state9, MutableState state10, MutableState state11, MutableState state12, P.i0_2 sortState, boolean flag, Pager pager, Api api, String query, Map params, Function1 callback, MutableState state13, MutableState state14, MutableState state15) {
        this.pager = pager;
        this.state1 = state1;
        this.state2 = state2;
        this.state3 = state3;
        this.state4 = state4;
        this.state5 = state5;
        this.state6 = state6;
        this.state7 = state7;
        this.state8 = state8;
        this.state9 = state9;
        this.state10 = state10;
        this.state11 = state11;
        this.state12 = state12;
        this.state13 = state13;
        this.state14 = state14;
        this.sortState = sortState;
        this.flag = flag;
        this.api = api;
        this.query = query;
        this.state15 = state15;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object p1) {
        Pager p$0 = this.pager;
        MutableState s1$0 = this.state1;
        MutableState s2$0 = this.state2;
        MutableState s3$0 = this.state3;
        MutableState s4$0 = this.state4;
        MutableState s5$0 = this.state5;
        MutableState s6$0 = this.state6;
        MutableState s7$0 = this.state7;
        MutableState s8$0 = this.state8;
        MutableState s9$0 = this.state9;
        MutableState s10$0 = this.state10;
        MutableState s11$0 = this.state11;
        MutableState s12$0 = this.state12;
        MutableState s13$0 = this.state13;
        MutableState s14$0 = this.state14;
        P.i0_2 sort$0 = this.sortState;
        boolean show$0 = this.flag;
        Api api$0 = this.api;
        String query$0 = this.query;
        MutableState s15$0 = this.state15;
        Map params$0 = this.params;
        Function1 cb$0 = this.callback;
        // For example, state13 is the 20th constructor argument but the 14th value passed here,
        // directly after state12. A non-s_2 argument throws ClassCastException.
        return SearchKt$LeetCodeSearchPage$3$2.invokeContent(p$0, s1$0, s2$0, s3$0, s4$0, s5$0, s6$0, s7$0, s8$0, s9$0, s10$0, s11$0, s12$0, s13$0, s14$0, sort$0, show$0, api$0, query$0, s15$0, params$0, cb$0, (s_2) p1);
    }
}

/*
 * Holds the captured values for two unrelated actions behind one single-argument callback: kind 0
 * saves the Rule it is given, and kind 1 builds the progress overview on the given scope. Each
 * constructor fixes its kind and fills the shared fields with values of that kind's types. So
 * ruleBox holds a RuleBox for kind 0 but a Context for kind 1, and tracker holds a String for kind
 * 1.
 */
package fun.harshit.leetcodecompanion.ui;

import android.content.Context;

import fun.harshit.core.ds.DsSnack;
import fun.harshit.leetcodecompanion.data.Api;

import kotlin.jvm.functions.Function1;

import t.s_2;

/**
 * Single-argument callback: kind 0 handles a {@link Rule}, kind 1 builds
 * site content on the given scope.
 */
public final class RuleAndSitesDispatch implements Function1 {
    public final int kind;
    public final P.l0_2 firstState;
    public final Object ruleBox;
    public final Object tracker;
    public final Object thirdState;
    public final DsSnack snack;
    public final P.l0_2 secondState;
    public final Object callback;
    public final Api api;

    public RuleAndSitesDispatch(P.l0_2 firstState, DsSnack snack, P.l0_2 secondState, RuleBox ruleBox, T3.C_2 tracker, P.l0_2 thirdState, b4.a_2 callback, Api api) {
        this.kind = 0;
        this.firstState = firstState;
        this.snack = snack;
        this.secondState = secondState;
        this.ruleBox = ruleBox;
        this.tracker = tracker;
        this.thirdState = thirdState;
        this.callback = callback;
        this.api = api;
    }

    /**
     * Kind 1: these values reach progressOverviewScreen in this same order, followed by the scope.
     */
    public RuleAndSitesDispatch(Y3.c_2 thirdState, Context ruleBox, Api api, DsSnack snack, P.l0_2 firstState, P.l0_2 secondState, String tracker, Function1 callback) {
        this.kind = 1;
        this.thirdState = thirdState;
        this.ruleBox = ruleBox;
        this.api = api;
        this.snack = snack;
        this.firstState = firstState;
        this.secondState = secondState;
        this.tracker = tracker;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (kind) {
            // Only kind 1 is tested here; kind 0 and any other value go to the saving branch
            // below.
            case 1: {
                s_2 scope = (s_2) argument;
                Y3.c_2 thirdState = (Y3.c_2) this.thirdState;
                P.l0_2 secondState = this.secondState;
                String tracker = (String) this.tracker;
                return SitesMoreUiKt.progressOverviewScreen(thirdState, (Context) ruleBox, api, snack, firstState, secondState, tracker, (Function1) callback, scope);
            }
            default: {
                // The argument must be a Rule, and it is passed after all the captured values as
                // the last argument of saveRule.
                Rule rule = (Rule) argument;
                P.l0_2 thirdState = (P.l0_2) this.thirdState;
                b4.a_2 callback = (b4.a_2) this.callback;
                return RulesKt$RulesScreen$detail$1.saveRule(firstState, snack, this.secondState, (RuleBox) ruleBox, (T3.C_2) tracker, thirdState, callback, api, rule);
            }
        }
    }
}

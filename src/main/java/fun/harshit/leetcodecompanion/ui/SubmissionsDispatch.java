/*
 * Holds the captured values for two list builders behind one single-argument callback that
 * receives a scope: kind 0 adds the rule items, and kind 1 builds a review card for one mistake.
 * Each constructor sets its kind and fills the shared Object fields with that kind's types. For
 * kind 0, name and fourthState hold state holders; for kind 1 they hold a String and a
 * JsonElement. invoke casts the fields back by kind, so a field of the wrong type fails with
 * ClassCastException only when the callback runs.
 */
package fun.harshit.leetcodecompanion.ui;

import android.content.Context;
import android.view.View;

import fun.harshit.core.ds.DsSnack;
import fun.harshit.leetcodecompanion.data.Api;

import kotlin.jvm.functions.Function1;
import kotlinx.serialization.json.JsonElement;

import t.s_2;

/**
 * Single-argument callback taking a scope: kind 0 builds the rules list,
 * kind 1 builds a mistake review entry.
 */
public final class SubmissionsDispatch implements Function1 {
    public final int kind;
    public final P.l0_2 firstState;
    public final Object ruleBox;
    public final Object tracker;
    public final Object callback;
    public final Api api;
    public final Context context;
    public final P.l0_2 thirdState;
    public final Object fourthState;
    public final DsSnack snack;
    public final P.l0_2 secondState;
    public final Object name;
    public final Object schema;

    /**
     * Kind 0: this parameter order differs from the order addRuleItems takes. When adding a
     * parameter, match the call in invoke by name, not by position.
     */
    public SubmissionsDispatch(P.l0_2 firstState, DsSnack snack, RuleBox ruleBox, T3.C_2 tracker, b4.a_2 callback, Api api, Context context, P.l0_2 secondState, P.l0_2 thirdState, Schema schema, P.l0_2 fourthState, P.l0_2 name) {
        this.kind = 0;
        this.firstState = firstState;
        this.secondState = secondState;
        this.snack = snack;
        this.ruleBox = ruleBox;
        this.tracker = tracker;
        this.callback = callback;
        this.api = api;
        this.context = context;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
        this.name = name;
        this.schema = schema;
    }

    /**
     * Kind 1: these values reach buildReviewCard in this same order, with the scope last.
     */
    public SubmissionsDispatch(JsonElement fourthState, String name, Context context, View ruleBox, DsSnack snack, P.l0_2 firstState, P.i0_2 tracker, Function1 callback, P.l0_2 secondState, Y3.c_2 schema, Api api, P.l0_2 thirdState) {
        this.kind = 1;
        this.fourthState = fourthState;
        this.name = name;
        this.context = context;
        this.ruleBox = ruleBox;
        this.snack = snack;
        this.firstState = firstState;
        this.tracker = tracker;
        this.callback = callback;
        this.secondState = secondState;
        this.schema = schema;
        this.api = api;
        this.thirdState = thirdState;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (kind) {
            // Only kind 1 is tested here; kind 0 and any other value build the rule items.
            case 1: {
                s_2 scope = (s_2) argument;
                String name = (String) this.name;
                Y3.c_2 schema = (Y3.c_2) this.schema;
                Api api = this.api;
                return MistakesKt.buildReviewCard((JsonElement) fourthState, name, context, (View) ruleBox, snack, firstState, (P.i0_2) tracker, (Function1) callback, secondState, schema, api, thirdState, scope);
            }
            default: {
                s_2 scope = (s_2) argument;
                P.l0_2 fourthState = (P.l0_2) this.fourthState;
                P.l0_2 name = (P.l0_2) this.name;
                return RulesKt$RulesScreen$list$1$1$4.addRuleItems(firstState, secondState, snack, (RuleBox) ruleBox, (T3.C_2) tracker, (b4.a_2) callback, this.api, context, thirdState, fourthState, name, (Schema) this.schema, scope);
            }
        }
    }
}

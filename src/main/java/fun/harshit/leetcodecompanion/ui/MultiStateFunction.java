/*
 * Captures six untyped objects and, on each one-argument invoke, casts them to the types its kind
 * requires. It then forwards them, with the argument, to one of five builders: stat cards, an exam
 * list, overview cards, a radar chart drawn on a canvas, or a session action run for an integer
 * index. Nothing is checked at construction, so a wrong object in any slot fails only as a
 * ClassCastException when invoke runs. The second constructor fixes kind 2 and places its JSON,
 * Api and callback arguments into the slots the overview branch reads.
 */
package fun.harshit.leetcodecompanion.ui;

import fun.harshit.core.ds.DsSnack;
import fun.harshit.leetcodecompanion.data.Api;

import java.util.ArrayList;
import java.util.List;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;

import t.s_2;

public final class MultiStateFunction implements I3.c_2 {
    public final Object first;
    public final Object fourth;
    public final Object second;
    public final Object third;
    public final int kind;
    public final Object fifth;
    public final Object sixth;

    /**
     * The first argument is stored in second and the second in first, and the rest go in sequence.
     * Every branch reads second, first, third, fourth, fifth, sixth, so each builder receives this
     * constructor's arguments in their original order.
     */
    public MultiStateFunction(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, int i) {
        this.kind = i;
        this.second = obj;
        this.first = obj2;
        this.third = obj3;
        this.fourth = obj4;
        this.fifth = obj5;
        this.sixth = obj6;
    }

    /**
     * The slots are chosen so that case 2, which reads fourth, first, third, fifth, second, sixth,
     * hands addOverviewCards these arguments in their original order. Changing the slot assignment
     * here or the read order there alone would scramble them.
     */
    public MultiStateFunction(JsonElement jsonElement, JsonObject jsonObject, JsonObject jsonObject2, JsonElement jsonElement2, Api api, I3.c_2 function1) {
        this.kind = 2;
        this.fourth = jsonElement;
        this.first = jsonObject;
        this.third = jsonObject2;
        this.fifth = jsonElement2;
        this.second = api;
        this.sixth = function1;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kinds 0 to 3 are explicit, and kind 4 or any other value reaches the default branch.
        switch (this.kind) {
            case 0:
                StatPageScope $this$CenteredStatPage = (StatPageScope) obj;
                List list = (List) this.second;
                return ComposableSingletons$StatsKt$2.addStatCards(list, (JsonObject) this.first, (JsonObject) this.third, (JsonElement) this.fourth, (JsonElement) this.fifth, (JsonElement) this.sixth, $this$CenteredStatPage);
            case 1:
                s_2 it = (s_2) obj;
                return HubKt$ExamActionsPage$2.buildExamList((ArrayList) this.second, (P.l0_2) this.first, (P.i0_2) this.third, (P.i0_2) this.fourth, (P.l0_2) this.fifth, (P.l0_2) this.sixth, it);
            case 2:
                StatPageScope $this$CenteredStatPage2 = (StatPageScope) obj;
                JsonElement jsonElement = (JsonElement) this.fourth;
                Api api = (Api) this.second;
                return StatsKt$OverviewPage$2.addOverviewCards(jsonElement, (JsonObject) this.first, (JsonObject) this.third, (JsonElement) this.fifth, api, (I3.c_2) this.sixth, $this$CenteredStatPage2);
            case 3:
                k0.f_2 $this$Canvas = (k0.f_2) obj;
                I0.W_2 firstStyle = (I0.W_2) this.fourth;
                I0.W_2 secondStyle = (I0.W_2) this.fifth;
                return ChartsKt.drawRadar((List) this.second, (P.v1_2) this.first, (I0.S_2) this.third, firstStyle, secondStyle, (P.l0_2) this.sixth, $this$Canvas);
            default:
                // The default branch unboxes the argument as an int, so a null or non-Integer
                // argument throws.
                int index = ((Integer) obj).intValue();
                String str = (String) this.first;
                Y3.c_2 source = (Y3.c_2) this.third;
                return QueuesUiKt.runSessionAction((Api) this.second, str, source, (P.l0_2) this.fourth, (DsSnack) this.fifth, (P.l0_2) this.sixth, index);
        }
    }
}

/*
 * Forwards a two-argument call to one of twenty-three static methods, each receiving the same four
 * values in the same order. Those values are the stored JSON element, the stored index, the first
 * argument cast to P.n_2 and the second argument as an int. Only kind decides which method runs,
 * so instances sharing an element and index differ in nothing else.
 */
package fun.harshit.leetcodecompanion.ui;

import kotlin.jvm.functions.Function2;
import kotlinx.serialization.json.JsonElement;

/**
 * Call shells into Kotlin functions that return a value and take two arguments.
 * kind picks the exact target method; element is the object it was created from.
 */
public final class IntelInvoke2 implements Function2 {
    public final int kind;
    public final JsonElement element;
    /**
     * Passed as the second parameter of every target method, unchanged by invoke.
     */
    public final int index;

    /**
     * Parameters come as element, index, then kind; kind is not range-checked here.
     */
    public IntelInvoke2(JsonElement element, int index, int kind) {
        this.kind = kind;
        this.element = element;
        this.index = index;
    }

    @Override public Object invoke(Object arg, Object arg2) {
        Object a0 = arg;
        // Unboxed before the switch, so a null or non-Integer second argument fails here for every
        // kind, before any method is reached.
        int a1 = (int) arg2;
        switch (kind) {
            case 0: return IntelModelUiKt.headline(element, index, (P.n_2) a0, a1);
            case 1: return IntelModelUiKt.topicBands(element, index, (P.n_2) a0, a1);
            case 2: return IntelModelUiKt.rules(element, index, (P.n_2) a0, a1);
            case 3: return IntelModelUiKt.regression(element, index, (P.n_2) a0, a1);
            case 4: return IntelModelUiKt.simulator(element, index, (P.n_2) a0, a1);
            case 5: return IntelModelUiKt.pairs(element, index, (P.n_2) a0, a1);
            case 6: return IntelModelUiKt.hitRates(element, index, (P.n_2) a0, a1);
            case 7: return IntelModelUiKt.heatMap(element, index, (P.n_2) a0, a1);
            case 8: return IntelModelUiKt.predictability(element, index, (P.n_2) a0, a1);
            case 9: return IntelModelUiKt.caveats(element, index, (P.n_2) a0, a1);
            case 10: return IntelUiKt.findingsCardComposable(element, index, (P.n_2) a0, a1);
            case 11: return IntelUiKt.hotListComposable(element, index, (P.n_2) a0, a1);
            case 12: return IntelUiKt.trendCardComposable(element, index, (P.n_2) a0, a1);
            case 13: return IntelUiKt.sectionCardComposable(element, index, (P.n_2) a0, a1);
            case 14: return IntelUiKt.reportsCardBridge(element, index, (P.n_2) a0, a1);
            case 15: return IntelUiKt.reportsCardComposable(element, index, (P.n_2) a0, a1);
            case 16: return SitesMoreUiKt.studyPlanBody2(element, index, (P.n_2) a0, a1);
            case 17: return SitesMoreUiKt.studyPlanBody(element, index, (P.n_2) a0, a1);
            case 18: return SitesMoreUiKt.siteProfilesBody(element, index, (P.n_2) a0, a1);
            case 19: return SitesMoreUiKt.siteProfilesPanel(element, index, (P.n_2) a0, a1);
            case 20: return SitesMoreUiKt.skillTreeBody(element, index, (P.n_2) a0, a1);
            case 21: return SitesMoreUiKt.patternsBody(element, index, (P.n_2) a0, a1);
            // Kind 22 and any value outside 0 to 21 go to patternsPanel.
            case 22:
            default: return SitesMoreUiKt.patternsPanel(element, index, (P.n_2) a0, a1);
        }
    }
}

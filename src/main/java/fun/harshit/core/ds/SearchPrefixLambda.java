/*
 * Casts the single invoke argument to A.t0_2 and passes it, after the stored action and text, to
 * DsClarityComponentsKt.searchFieldPrefix when the selector is 0 or
 * DsComponentsKt.dsSearchFieldAction otherwise.
 */
package fun.harshit.core.ds;

import I3.c_2;

public final class SearchPrefixLambda implements c_2 {
    // Picks which search field call invoke() makes.
    public final int selector;
    public final c_2 action;
    public final String text;

    /**
     * Here text comes before action, but both target calls take action first.
     */
    public SearchPrefixLambda(int index, String text, c_2 action) {
        this.selector = index;
        this.action = action;
        this.text = text;
    }

    @Override
    public final Object invoke(Object $this$animateFloatAsState) {
        switch (this.selector) {
            case 0:
                A.t0_2 it = (A.t0_2) $this$animateFloatAsState;
                return fun.harshit.core.ds.DsClarityComponentsKt.searchFieldPrefix(this.action, this.text, it);
            default:
                A.t0_2 it2 = (A.t0_2) $this$animateFloatAsState;
                return fun.harshit.core.ds.DsComponentsKt.dsSearchFieldAction(this.action, this.text, it2);
        }
    }
}

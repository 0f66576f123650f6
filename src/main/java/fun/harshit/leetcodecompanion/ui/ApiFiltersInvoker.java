/*
 * Captures an Api, a b0.q_2 value and two ints, then on each two-argument invoke passes them, with
 * the first argument cast to P.n_2 and the second unboxed to int, to a recorder, other-site,
 * by-site or site-picker function chosen by the selector.
 */
package fun.harshit.leetcodecompanion.ui;

import fun.harshit.leetcodecompanion.data.Api;

// Forwards a composable restart call taking the API and a modifier to the function picked by selector.
public final class ApiFiltersInvoker implements I3.e_2 {
    public final int endIndex;
    public final b0.q_2 filters;
    public final int selector;
    public final int startIndex;
    public final Api api;

    /**
     * The selector is the last parameter but is assigned first; 0, 1 and 2 pick a named case and
     * every other value, such as 5, goes to showSitePicker.
     */
    public ApiFiltersInvoker(Api api, b0.q_2 filters, int startIndex, int endIndex, int selector) {
        this.selector = selector;
        this.api = api;
        this.filters = filters;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.selector) {
            case 0:
                return RecorderCardKt.recorderCardEntry(this.api, this.filters, this.startIndex, this.endIndex, (P.n_2) composerArg, ((Integer) changedArg).intValue());
            case 1:
                return SitesMoreUiKt.otherSiteContests(this.api, this.filters, this.startIndex, this.endIndex, (P.n_2) composerArg, ((Integer) changedArg).intValue());
            case 2:
                return SitesUiKt.showBySiteCard(this.api, this.filters, this.startIndex, this.endIndex, (P.n_2) composerArg, ((Integer) changedArg).intValue());
            default:
                return SitesUiKt.showSitePicker(this.api, this.filters, this.startIndex, this.endIndex, (P.n_2) composerArg, ((Integer) changedArg).intValue());
        }
    }
}

/*
 * Builds an IntelFilters result from the captured filters and an incoming String. Selector 0
 * routes through encodeCompany and any other selector through encodeTopic.
 */
package fun.harshit.leetcodecompanion.ui;

import kotlin.jvm.functions.Function1;

public final class IntelFiltersStringHandler implements Function1 {
    public final int selector;
    public final IntelFilters filters;

    public IntelFiltersStringHandler(int selector, IntelFilters filters) {
        this.selector = selector;
        this.filters = filters;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (selector) {
            case 0: return IntelFilters.encodeCompany(this.filters, ((String) p1));
            default: return IntelFilters.encodeTopic(this.filters, ((String) p1));
        }
    }
}

/*
 * No-argument action that retries the captured Pager. Selector 0 uses the search-page retry and
 * any other selector uses HubKt.retryPager. The chosen call's result is returned unchanged.
 */
package fun.harshit.leetcodecompanion.ui;

import kotlin.jvm.functions.Function0;

public final class PagerActionHandler implements Function0 {
    public final int selector;
    public final Pager pager;

    public PagerActionHandler(Pager pager, int selector) {
        this.selector = selector;
        this.pager = pager;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0: return SearchKt$LeetCodeSearchPage$3$2$1$1$11.retry(this.pager);
            default: return HubKt.retryPager(this.pager);
        }
    }
}

/*
 * Captures an Api, an I3.e_2 block and an int, then on each two-argument invoke passes them to the
 * inbox function for selector 0, or to the watch-later function otherwise. The first argument is
 * cast to P.n_2 and the second unboxed to int.
 */
package fun.harshit.leetcodecompanion.ui;

import fun.harshit.leetcodecompanion.data.Api;

// Forwards a composable restart call to the inbox or queues screen, picked by selector.
public final class InboxQueuesInvoker implements I3.e_2 {
    public final int selector;
    public final Api api;
    public final I3.e_2 block;
    public final int index;

    public InboxQueuesInvoker(Api api, I3.e_2 block, int index, int selector) {
        this.selector = selector;
        this.api = api;
        this.block = block;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        P.n_2 composer = (P.n_2) composerArg;
        int changed = ((Integer) changedArg).intValue();
        switch (this.selector) {
            case 0:
                return InboxKt.rerenderInboxScreen(this.api, this.block, this.index, composer, changed);
            // Every selector other than 0, such as 1 or -3, takes this branch.
            default:
                return QueuesUiKt.watchLaterProviderRecompose(this.api, this.block, this.index, composer, changed);
        }
    }
}

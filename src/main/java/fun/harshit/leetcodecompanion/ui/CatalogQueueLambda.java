/*
 * Captures an Api, a no-argument function, a one-argument callback and flags, and on invoke passes
 * them with its two arguments to CatalogKt or QueuesUiKt depending on kind. Of the two
 * constructors, one takes kind explicitly and the other always yields kind 0.
 */
package fun.harshit.leetcodecompanion.ui;

import fun.harshit.leetcodecompanion.data.Api;

public final class CatalogQueueLambda implements I3.e_2 {
    // Selects which composable the lambda restarts.
    public final int kind;
    public final Api api;
    public final I3.a_2 filter;
    public final I3.c_2 onAction;
    public final int flags;

    public CatalogQueueLambda(Api api, I3.a_2 function0, I3.c_2 function1, int i, int i2) {
        this.kind = i2;
        this.api = api;
        this.filter = function0;
        this.onAction = function1;
        this.flags = i;
    }

    /**
     * Takes the callback before the no-argument function, the reverse of the other constructor,
     * and fixes kind at 0, so it always targets restartCatalogPane.
     */
    public CatalogQueueLambda(Api api, I3.c_2 function1, I3.a_2 function0, int i) {
        this.kind = 0;
        this.api = api;
        this.onAction = function1;
        this.filter = function0;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                P.n_2 p0 = (P.n_2) obj;
                int i = ((Integer) obj2).intValue();
                return CatalogKt.restartCatalogPane(this.api, this.filter, this.onAction, this.flags, p0, i);
            case 1:
                P.n_2 p02 = (P.n_2) obj;
                int i2 = ((Integer) obj2).intValue();
                return QueuesUiKt.restartQueue(this.api, this.filter, this.onAction, this.flags, p02, i2);
            // Kind 2 and any value other than 0 or 1 go to restartQueueList.
            default:
                P.n_2 p03 = (P.n_2) obj;
                int i3 = ((Integer) obj2).intValue();
                return QueuesUiKt.restartQueueList(this.api, this.filter, this.onAction, this.flags, p03, i3);
        }
    }
}

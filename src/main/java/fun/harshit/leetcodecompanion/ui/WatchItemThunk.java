/*
 * Pairs a WatchItem with a one-argument callback and, on invoke, passes both to one of three
 * watch-later handlers chosen by kind. Kinds 0 and 1 call sibling lambdas of the same enclosing
 * class, and every other kind calls a lambda in a nested class. Because the item field is final,
 * every invoke passes the same item.
 */
package fun.harshit.leetcodecompanion.ui;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class WatchItemThunk implements I3.a_2 {
    public final int kind;
    public final I3.c_2 callback;
    public final WatchItem item;

    public WatchItemThunk(I3.c_2 callback, WatchItem item, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    // The local copy only renames the field; the value passed is the same.
                    WatchItem item = this.item;
                    return QueuesUiKt$WatchLaterContent$1$1$4$1.WatchLaterContent$lambda$41$lambda$38$lambda$32$lambda$30(
                            callback, item);
                }
            case 1:
                {
                    WatchItem item = this.item;
                    return QueuesUiKt$WatchLaterContent$1$1$4$1.WatchLaterContent$lambda$41$lambda$38$lambda$32$lambda$31(
                            callback, item);
                }
            // Reached for kind 2 and any other value outside 0 and 1.
            default:
                return QueuesUiKt$WatchLaterContent$1$1$4$1$1$3.WatchLaterContent$lambda$41$lambda$40$lambda$39$lambda$37$lambda$34(
                        callback, this.item);
        }
    }
}

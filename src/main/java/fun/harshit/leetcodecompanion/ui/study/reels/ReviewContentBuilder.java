/*
 * Captures a list of items, a query string, an enabled flag, a selection callback, a retry
 * callback and an index, and forwards them with the composer and change flags to a preview player
 * builder.
 */
package fun.harshit.leetcodecompanion.ui.study.reels;

import I3.Function0;
import I3.Function1;
import I3.Function2;

import P.Composer;

import java.util.List;

public final class ReviewContentBuilder implements Function2 {
    public final int kind;
    public final List items;
    public final String query;
    public final boolean enabled;
    public final Function1 onSelect;
    public final Function0 onRetry;
    public final int index;

    /**
     * kind comes last, right after index, so the two trailing ints must not be swapped.
     */
    public ReviewContentBuilder(List items, String query, boolean enabled, Function1 onSelect, Function0 onRetry, int index, int kind) {
        this.kind = kind;
        this.items = items;
        this.query = query;
        this.enabled = enabled;
        this.onSelect = onSelect;
        this.onRetry = onRetry;
        this.index = index;
    }

    @Override
    public final Object invoke(Object value, Object value1) {
        // Kind 0 calls rebuildPreviewPlayer and any other kind calls updatePreviewPlayer with an
        // identical argument list, so kind changes only the target.
        switch (kind) {
            case 0:
                Composer composer = (Composer) value;
                int changed = (Integer) value1;
                Function0 onRetry = this.onRetry;
                int index = this.index;
                return ReelsReviewKt.rebuildPreviewPlayer(items, query, enabled, onSelect, onRetry, index, composer, changed);
            default:
                composer = (Composer) value;
                changed = (Integer) value1;
                onRetry = this.onRetry;
                index = this.index;
                return ReelsReviewKt.updatePreviewPlayer(items, query, enabled, onSelect, onRetry, index, composer, changed);
        }
    }
}

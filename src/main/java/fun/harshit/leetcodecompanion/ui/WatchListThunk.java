/*
 * Turns a callback, a list and a position into a no-argument list edit: removing a minute entry,
 * or moving a tile up or down. The index is passed on unchecked, so its range is left to the
 * helper.
 */
package fun.harshit.leetcodecompanion.ui;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Zero-argument callback that passes the captured callback, list and
 * index to the list helper chosen by {@code kind}.
 */
public final class WatchListThunk implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final List list;
    public final int index;

    public WatchListThunk(Function1 callback, List list, int index, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.list = list;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // Kind 2, and any value other than 0 or 1, moves the tile down.
        switch (kind) {
            case 0:  return WatchUi2Kt$NotificationsContent$1$2$1.removeMinute(callback, list, index);
            case 1:  return WatchUiKt$TilesContent$2$2.moveTileUp(callback, list, index);
            default: return WatchUiKt$TilesContent$2$2.moveTileDown(callback, list, index);
        }
    }
}

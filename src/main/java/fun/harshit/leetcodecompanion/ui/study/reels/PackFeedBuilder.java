/*
 * Captures an object and an index so a two-argument function can later forward them, together with
 * the composer and change flags it receives, to one of three static builders picked by kind.
 */
package fun.harshit.leetcodecompanion.ui.study.reels;

import I3.Function0;
import I3.Function2;

import fun.harshit.leetcodecompanion.study.reels.PackState;

import P.Composer;

public final class PackFeedBuilder implements Function2 {
    public final int kind;
    public final Object pack;
    public final int index;

    public PackFeedBuilder(Object pack, int index, int kind) {
        this.kind = kind;
        this.pack = pack;
        this.index = index;
    }

    @Override
    public final Object invoke(Object value, Object value1) {
        int kind = this.kind;
        Composer composer = (Composer) value;
        int changed = (Integer) value1;
        // Kinds 0 and 1 need pack to be a PackState and every other kind needs a Function0,
        // otherwise the cast throws ClassCastException.
        switch (kind) {
            case 0:
                return ReelsFeedKt.downloadBadge((PackState) pack, index, composer, changed);
            case 1:
                return ReelsFeedKt.downloadBadgeContent((PackState) pack, index, composer, changed);
            default:
                return ReelsHomeKt.dailyReelsRowRecompose((Function0) pack, index, composer, changed);
        }
    }

}

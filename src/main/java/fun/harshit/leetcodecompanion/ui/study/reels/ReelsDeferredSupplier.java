/*
 * Zero-argument wrapper around another a_2 source. When invoked, it defers to one of three static
 * runners that each receive that source.
 */
package fun.harshit.leetcodecompanion.ui.study.reels;

import I3.a_2;

public final class ReelsDeferredSupplier implements a_2 {
    public final a_2 source;
    public final int kind;

    public ReelsDeferredSupplier(int kind, a_2 feed) {
        this.kind = kind;
        this.source = feed;
    }

    @Override
    public final Object invoke() {
        // Kind 0 calls runCallback, kind 1 calls runPrimary, and every other kind calls
        // runSecondary.
        switch (this.kind) {
            case 0:
                return ReelsHomeKt.runCallback(this.source);
            case 1:
                return ReelsReviewKt.runPrimary(this.source);
            default:
                return ReelsReviewKt.runSecondary(this.source);
        }
    }
}

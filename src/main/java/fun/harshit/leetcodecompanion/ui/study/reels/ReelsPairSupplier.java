/*
 * Zero-argument callback that captures two l0_2 values and passes both, first then second, to one
 * of six static handlers picked by kind.
 */
package fun.harshit.leetcodecompanion.ui.study.reels;

import I3.a_2;

import P.l0_2;

public final class ReelsPairSupplier implements a_2 {
    public final int kind;
    public final l0_2 first;
    public final l0_2 second;

    public ReelsPairSupplier(l0_2 first, l0_2 second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 1 use the ReelsFeedContent$10 handlers and kinds 2 to 4 use the $12$2 panel
        // handlers. Any other kind, for example 5 or -1, calls switchTab. Swapping first and
        // second at construction reverses the arguments every handler receives.
        switch (this.kind) {
            case 0:
                return ReelsFeedKt$ReelsFeedContent$10.selectFromPair(this.first, this.second);
            case 1:
                return ReelsFeedKt$ReelsFeedContent$10.clearPair(this.first, this.second);
            case 2:
                return ReelsFeedKt$ReelsFeedContent$12$2.openPanel(this.first, this.second);
            case 3:
                return ReelsFeedKt$ReelsFeedContent$12$2.closePanel(this.first, this.second);
            case 4:
                return ReelsFeedKt$ReelsFeedContent$12$2.switchPanel(this.first, this.second);
            default:
                return ReelsHomeKt.switchTab(this.first, this.second);
        }
    }
}

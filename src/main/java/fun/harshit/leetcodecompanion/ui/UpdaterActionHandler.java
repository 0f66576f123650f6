/*
 * No-argument action that hands the captured Updater and MutableState to one of two ExtraKt
 * functions and returns its result unchanged.
 */
package fun.harshit.leetcodecompanion.ui;

import androidx.compose.runtime.MutableState;
import fun.harshit.leetcodecompanion.update.Updater;
import kotlin.jvm.functions.Function0;

/**
 * Zero-argument update action; the selector picks which ExtraKt refresh runs.
 */
public final class UpdaterActionHandler implements Function0 {
    public final Updater updater;
    public final MutableState state;
    public final int selector;

    public UpdaterActionHandler(Updater updater, MutableState state, int selector) {
        this.selector = selector;
        this.updater = updater;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Only 0 selects refreshUpdateCanInstall; every other int, negatives included, selects
        // refreshBannerCanInstall.
        switch (selector) {
            case 0: return ExtraKt.refreshUpdateCanInstall(this.updater, this.state);
            default: return ExtraKt.refreshBannerCanInstall(this.updater, this.state);
        }
    }
}

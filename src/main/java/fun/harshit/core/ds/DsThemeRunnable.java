/*
 * A Runnable that applies theme settings through ThemeSync. It reads them from a ThemeSource when
 * mode is 0 and from an Android Context for any other mode.
 */
package fun.harshit.core.ds;

import android.content.Context;

public final class DsThemeRunnable implements Runnable {
    public final int mode;
    public final Object target;

    public DsThemeRunnable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        int selector = this.mode;
        Object value = this.target;
        // target is cast to match the branch, so it must be a ThemeSource for mode 0 and a Context
        // otherwise, or run throws ClassCastException.
        switch (selector) {
            case 0:
                ThemeSync.applyFromSource((ThemeSource) value);
                break;
            default:
                ThemeSync.applyFromContext((Context) value);
                break;
        }
    }
}

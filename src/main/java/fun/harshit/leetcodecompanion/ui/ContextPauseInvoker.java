/*
 * Keeps an Android Context and, on each one-argument invoke, passes it with the argument to
 * AmbientUiKt.secureWindowEffect when the selector is 0, or to RecorderCardKt.pauseForOption for
 * any other selector.
 */
package fun.harshit.leetcodecompanion.ui;

import android.content.Context;

import fun.harshit.leetcodecompanion.ambient.PauseOption;

// Single-argument callback bound to a context; selector picks the target function.
public final class ContextPauseInvoker implements I3.c_2 {
    public final int selector;
    public final Context context;

    public ContextPauseInvoker(Context context, int selector) {
        this.selector = selector;
        this.context = context;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.selector) {
            case 0:
                return AmbientUiKt.secureWindowEffect(this.context, (P.K_2) arg);
            default:
                // Every non-zero selector lands here, so the argument must be a PauseOption or
                // null; any other type fails the cast.
                return RecorderCardKt.pauseForOption(this.context, (PauseOption) arg);
        }
    }
}

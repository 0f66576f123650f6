/*
 * Adapts a single incoming value to one of nineteen handlers, each of which also receives the
 * captured callback. Each case casts or unboxes the argument to the type its handler expects
 * (Integer, String, Float, Boolean, s_2 or CatalogProblem) and returns that handler's result.
 */
package fun.harshit.leetcodecompanion.ui;

import kotlin.jvm.functions.Function1;
import t.s_2;

/**
 * Single-argument callback that forwards to one of several handlers, chosen by the selector.
 */
public final class UiCallbackDispatcher implements Function1 {
    public final Function1 callback;
    public final int selector;

    public UiCallbackDispatcher(int selector, Function1 callback) {
        this.selector = selector;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object p1) {
        // Selectors 0-9 go to AmbientUiKt settings handlers, 10 to MistakesKt, 11-14 to
        // WatchUi2Kt, 15-16 to CatalogKt and 17 to RecorderCardKt. Any other value goes to
        // WatchUiKt.submitWeatherPlace.
        switch (selector) {
            // Handlers differ in argument order: some take the value first and the callback
            // second, others the reverse. Each case follows its own handler's signature, so
            // copying a line to a new case needs checking.
            case 0: return AmbientUiKt$SettingsContent$1.selectSttEngine(((Integer) p1).intValue(), this.callback);
            case 1: return AmbientUiKt$SettingsContent$1.setUserName(this.callback, ((String) p1));
            case 2: return AmbientUiKt$SettingsContent$1$12.emitRetentionDays(((Integer) p1).intValue(), callback);
            case 3: return AmbientUiKt$SettingsContent$1$6.emitActHigh(this.callback, ((Float) p1).floatValue());
            case 4: return AmbientUiKt$SettingsContent$1$6.emitActLow(this.callback, ((Float) p1).floatValue());
            case 5: return AmbientUiKt$SettingsContent$1$8.emitBuzzBudget(((Integer) p1).intValue(), callback);
            case 6: return AmbientUiKt$SettingsContent$1$8.emitMinGapSec(((Integer) p1).intValue(), callback);
            case 7: return AmbientUiKt$SettingsContent$1$8.emitContextSeconds(((Integer) p1).intValue(), callback);
            case 8: return AmbientUiKt$SettingsContent$1$8.emitConvGapMin(((Integer) p1).intValue(), callback);
            case 9: return AmbientUiKt$SettingsContent$1$8.emitDailyCallCap(((Integer) p1).intValue(), callback);
            // Case 10 passes the argument as a cast reference, not unboxed, so a null passes
            // through to the handler. The primitive unboxing in the Integer, Float and Boolean
            // cases throws NullPointerException instead.
            case 10: return MistakesKt$MistakesBody$1$2.invokeUpcoming(this.callback, ((s_2) p1));
            case 11: return WatchUi2Kt$NotificationsContent$1$1.dailyToggle(this.callback, ((Boolean) p1).booleanValue());
            case 12: return WatchUi2Kt$PacerList$1$3.onHapticChanged(this.callback, ((Float) p1).floatValue());
            case 13: return WatchUi2Kt$PacerList$1$3.onDndToggled(this.callback, ((Boolean) p1).booleanValue());
            case 14: return WatchUi2Kt$PacerList$1$3.onStealthToggled(this.callback, ((Boolean) p1).booleanValue());
            case 15: return CatalogKt.onProblemSlugSelected(this.callback, ((CatalogProblem) p1));
            case 16: return CatalogKt.onSimilarModeChanged(this.callback, ((String) p1));
            case 17: return RecorderCardKt.streamModeSelected(((Integer) p1).intValue(), callback);
            default: return WatchUiKt.submitWeatherPlace(this.callback, ((String) p1));
        }
    }
}

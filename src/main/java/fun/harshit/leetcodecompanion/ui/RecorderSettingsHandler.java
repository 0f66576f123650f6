/*
 * Turns a single settings value into a recorder preferences update, with kind deciding how the
 * invoke argument is cast and which handler receives it. Kinds 0 to 4 send schedule, capture,
 * data, reliability and stream-mode settings to RecorderCardKt$RecorderCard$25. Any other kind
 * treats the argument as a Boolean permission result for RecorderCardKt.micPermissionResult. Each
 * handler receives the stored prefs, context and state holder first, and the cast value last.
 */
package fun.harshit.leetcodecompanion.ui;

import android.content.Context;

import fun.harshit.leetcodecompanion.ambient.CaptureSettings;
import fun.harshit.leetcodecompanion.ambient.DataSettings;
import fun.harshit.leetcodecompanion.ambient.RecSchedule;
import fun.harshit.leetcodecompanion.ambient.RecorderPrefs;
import fun.harshit.leetcodecompanion.ambient.ReliabilitySettings;
import fun.harshit.leetcodecompanion.ambient.StreamMode;

    public final class RecorderSettingsHandler implements I3.c_2 {
        // selects which handler invoke() runs
        public final int kind;
        public final RecorderPrefs prefs;
        public final Context context;
        public final P.l0_2 stateArg;

        /**
         * kind must match the type the caller will pass to invoke. For example, a handler built
         * with kind 2 expects a DataSettings, and handing it a RecSchedule throws
         * ClassCastException.
         */
        public RecorderSettingsHandler(RecorderPrefs prefs, Context context,
                                       P.l0_2 stateArg, int kind) {
            this.kind = kind;
            this.prefs = prefs;
            this.context = context;
            this.stateArg = stateArg;
        }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                RecSchedule schedule = (RecSchedule) obj;
                return RecorderCardKt$RecorderCard$25.updateSchedule(this.prefs, this.context, this.stateArg, schedule);
            case 1:
                CaptureSettings capture = (CaptureSettings) obj;
                return RecorderCardKt$RecorderCard$25.updateCapture(this.prefs, this.context, this.stateArg, capture);
            case 2:
                DataSettings ds = (DataSettings) obj;
                return RecorderCardKt$RecorderCard$25.updateDataSettings(this.prefs, this.context, this.stateArg, ds);
            case 3:
                ReliabilitySettings rel = (ReliabilitySettings) obj;
                return RecorderCardKt$RecorderCard$25.updateReliability(this.prefs, this.context, this.stateArg, rel);
            case 4:
                StreamMode mode = (StreamMode) obj;
                return RecorderCardKt$RecorderCard$25.updateStreamMode(this.prefs, this.context, this.stateArg, mode);
            default:
                // Unboxing means a null argument throws NullPointerException here, whereas the
                // object casts in cases 0 to 4 let null through to their handlers.
                boolean granted = ((Boolean) obj).booleanValue();
                Context context = this.context;
                P.l0_2 stateArg = this.stateArg;
                return RecorderCardKt.micPermissionResult(this.prefs, context, stateArg, granted);
        }
    }
}

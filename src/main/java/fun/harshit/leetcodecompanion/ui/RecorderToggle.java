/*
 * Adapts one setting change into a call that also receives the captured callback and DataSettings.
 * Kinds 0 and 1 unbox the argument as a Boolean, while any other kind unboxes it as an Integer.
 */
package fun.harshit.leetcodecompanion.ui;

import fun.harshit.leetcodecompanion.ambient.DataSettings;

public final class RecorderToggle implements I3.c_2 {
    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                return RecorderCardKt$RecorderScheduleContent$6$22.onWifiOnlyChange((I3.c_2) this.callback, (DataSettings) this.settings, ((Boolean) obj).booleanValue());
            case 1:
                return RecorderCardKt$RecorderScheduleContent$6$26.onCapAutoPauseChange((I3.c_2) this.callback, (DataSettings) this.settings, ((Boolean) obj).booleanValue());
            default:
                return RecorderCardKt.dataBitrateChanged((I3.c_2) this.callback, (DataSettings) this.settings, ((Integer) obj).intValue());
        }
    }

    public RecorderToggle(I3.c_2 callback, DataSettings dataSettings, int i) {
        this.kind = i;
        this.callback = callback;
        this.settings = dataSettings;
    }

    public final int kind;

    public final I3.c_2 callback;

    public final DataSettings settings;
}

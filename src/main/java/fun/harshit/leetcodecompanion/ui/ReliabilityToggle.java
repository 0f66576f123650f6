/*
 * Has the same shape as RecorderToggle but works over ReliabilitySettings. Kinds 0 to 2 are
 * Boolean switches routed to three handlers on one RecorderScheduleContent class. Any other kind
 * passes an Integer to RecorderCardKt.lowBatteryChanged.
 */
package fun.harshit.leetcodecompanion.ui;

import fun.harshit.leetcodecompanion.ambient.ReliabilitySettings;

public final class ReliabilityToggle implements I3.c_2 {
    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                return RecorderCardKt$RecorderScheduleContent$6$18.onUntilStoppedChange((I3.c_2) this.callback, (ReliabilitySettings) this.settings, ((Boolean) obj).booleanValue());
            case 1:
                return RecorderCardKt$RecorderScheduleContent$6$18.onNotifyAnswersChange((I3.c_2) this.callback, (ReliabilitySettings) this.settings, ((Boolean) obj).booleanValue());
            case 2:
                return RecorderCardKt$RecorderScheduleContent$6$18.onKeepAwakeChange((I3.c_2) this.callback, (ReliabilitySettings) this.settings, ((Boolean) obj).booleanValue());
            default:
                return RecorderCardKt.lowBatteryChanged((I3.c_2) this.callback, (ReliabilitySettings) this.settings, ((Integer) obj).intValue());
        }
    }

    /**
     * The callback and settings are only passed on at invoke time; the constructor does not call
     * them.
     */
    public ReliabilityToggle(I3.c_2 callback, ReliabilitySettings reliabilitySettings, int i) {
        this.kind = i;
        this.callback = callback;
        this.settings = reliabilitySettings;
    }

    public final int kind;

    public final I3.c_2 callback;

    public final ReliabilitySettings settings;
}

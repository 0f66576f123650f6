/*
 * Wraps one captured value and a kind code as a no-argument callback. Its invoke() builds the
 * matching action: kind 0 resends, kind 1 builds an inbox task, and any other kind builds an intel
 * task.
 */
package fun.harshit.leetcodecompanion.sync;

import P.l0_2;

import fun.harshit.leetcodecompanion.data.InboxItem;
import fun.harshit.leetcodecompanion.ui.IntelFilters;

public final class SyncAction implements I3.a_2 {
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return SyncSettingsKt$SyncSettingsSection$2.resendAction((l0_2) this.value);
            case 1:
                return CompanionSync.inboxTask((InboxItem) this.value);
            default:
                return CompanionSync.intelTask((IntelFilters) this.value);
        }
    }

    /**
     * Arguments come value first and kind second, the reverse of SerializerCall's order.
     */
    public SyncAction(Object obj, int i) {
        this.kind = i;
        this.value = obj;
    }

    public final int kind;

    public final Object value;
}

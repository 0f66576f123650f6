/*
 * Zero-argument action that captures a label, an I3.c_2, a list and two P.l0_2 values. It passes
 * all five unchanged, and in the same order, to one of two WatchUi2Kt handlers chosen by kind.
 */
package fun.harshit.leetcodecompanion.ui;

import java.util.List;

public final class NotificationListFunction0 implements I3.a_2 {
    public final int kind;
    public final String label;
    public final I3.c_2 onClick;
    public final List items;
    public final P.l0_2 first;
    public final P.l0_2 second;

    public NotificationListFunction0(String label, I3.c_2 onClick, List items, P.l0_2 first, P.l0_2 second, int kind) {
        this.kind = kind;
        this.label = label;
        this.onClick = onClick;
        this.items = items;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        // Only kind 0 reaches addReminder, and every other value, including negatives, reaches
        // applyPackageSelection.
        switch (this.kind) {
            case 0:
                return WatchUi2Kt$NotificationsContent$1$2.addReminder(this.label, this.onClick, this.items, this.first, this.second);
            default:
                return WatchUi2Kt$PackageList$1.applyPackageSelection(this.label, this.onClick, this.items, this.first, this.second);
        }
    }
}

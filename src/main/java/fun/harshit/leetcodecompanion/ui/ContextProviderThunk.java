/*
 * Binds an Android Context to one of four no-argument callbacks, each of which receives only that
 * context. Kind 0 and kind 1 call ExtraKt notification lambdas, and kinds 2 and up call
 * RecorderCardKt lambdas.
 */
package fun.harshit.leetcodecompanion.ui;

import android.content.Context;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class ContextProviderThunk implements I3.a_2 {
    public final int kind;
    public final Context context;

    public ContextProviderThunk(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ExtraKt$NotificationPermissionCard$3$1$1.NotificationPermissionCard$lambda$2$lambda$1$lambda$0(this.context);
            case 1:
                return ExtraKt$NotificationSettingsSection$2.NotificationSettingsSection$lambda$13$lambda$12$lambda$11$lambda$10(this.context);
            case 2:
                return RecorderCardKt$RecorderCard$25.RecorderCard$lambda$16$lambda$14(this.context);
            // Reached for kind 3 and also for any value outside 0 to 2.
            default:
                return RecorderCardKt.RecorderCard$lambda$19$lambda$18(this.context);
        }
    }
}

/*
 * Captures an Updater, a T3.C_2, a P.l0_2, a P.v1_2 and an UpdateInfo. On invoke it passes all
 * five, in that order, to the update banner handler for kind 0 or to the update card handler for
 * any other kind. Both handlers take the same argument list, so kind only decides which screen's
 * action runs; the field usage is identical.
 */
package fun.harshit.leetcodecompanion.ui;

import fun.harshit.leetcodecompanion.update.UpdateInfo;
import fun.harshit.leetcodecompanion.update.Updater;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class UpdateActionThunk implements I3.a_2 {
    public final int kind;
    public final Updater updater;
    public final T3.C_2 scope;
    public final P.l0_2 state;
    public final P.v1_2 session;
    public final UpdateInfo info;

    public UpdateActionThunk(Updater updater, T3.C_2 scope, P.l0_2 state, P.v1_2 session,
                             UpdateInfo info, int kind) {
        this.kind = kind;
        this.updater = updater;
        this.scope = scope;
        this.state = state;
        this.session = session;
        this.info = info;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ExtraKt$UpdateBanner$3$1.UpdateBanner$lambda$28$lambda$27$lambda$26$lambda$19(
                        this.updater,
                        this.scope,
                        this.state,
                        this.session,
                        this.info);
            // Any kind but 0 lands here, including negative values.
            default:
                return ExtraKt$UpdateCard$3$1$2.UpdateCard$lambda$30$lambda$29$lambda$28$lambda$20(
                        this.updater,
                        this.scope,
                        this.state,
                        this.session,
                        this.info);
        }
    }
}

/*
 * No-argument action over a Context and one state holder. Kind 0 calls sendTestBroadcast and any
 * other kind calls RecorderCardKt.pauseOrResume, each with the context first and the state second.
 */
package fun.harshit.leetcodecompanion.ui;

import android.content.Context;

public final class ScreenSupplier implements I3.a_2 {
    public final int kind;
    public final Context context;
    public final P.l0_2 state;

    /**
     * The kind is the last parameter; any value other than 0 selects pauseOrResume.
     */
    public ScreenSupplier(Context context, P.l0_2 mutableState, int i) {
        this.kind = i;
        this.context = context;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ScreensKt$PushDiagCard$2$1$4.sendTestBroadcast(this.context, this.state);
            default:
                return RecorderCardKt.pauseOrResume(this.context, this.state);
        }
    }
}

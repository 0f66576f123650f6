/*
 * Captures the recorder card's context, preferences, Api client, snack, a T3.C_2 value and eight
 * state holders. On a one-argument invoke it unboxes the argument as a Boolean and forwards
 * everything to RecorderCardKt.onRecorderToggled, with that boolean as the last parameter.
 */
package fun.harshit.leetcodecompanion.ui;

import android.content.Context;

import fun.harshit.core.ds.DsSnack;
import fun.harshit.leetcodecompanion.ambient.RecorderPrefs;
import fun.harshit.leetcodecompanion.data.Api;

    public final class RecorderCardToggleFunction implements I3.c_2 {
        public final Context context;
        public final RecorderPrefs prefs;
        public final Api apiClient;
        public final DsSnack snack;
        public final T3.C_2 controllerSettings;
        public final P.l0_2 stateA, stateB, stateC, stateD, stateE, stateF, stateG, stateH;

        /**
         * The T3.C_2 argument is named scope but stored in controllerSettings. stateA comes before
         * prefs and stateB after it, matching the order onRecorderToggled receives them.
         */
        public RecorderCardToggleFunction(Context context, P.l0_2 stateA, RecorderPrefs prefs, P.l0_2 stateB,
                                          T3.C_2 scope, Api api, DsSnack snack,
                                          P.l0_2 stateC, P.l0_2 stateD, P.l0_2 stateE, P.l0_2 stateF,
                                          P.l0_2 stateG, P.l0_2 stateH) {
            this.context = context;
            this.prefs = prefs;
            this.stateA = stateA;
            this.stateB = stateB;
            this.controllerSettings = scope;
            this.apiClient = api;
            this.snack = snack;
            this.stateC = stateC;
            this.stateD = stateD;
            this.stateE = stateE;
            this.stateF = stateF;
            this.stateG = stateG;
            this.stateH = stateH;
        }

    @Override
    public final Object invoke(Object obj) {
        boolean enabled = ((Boolean) obj).booleanValue();
        Context context = this.context;
        P.l0_2 f1 = this.stateA;
        RecorderPrefs recorderPrefs = this.prefs;
        P.l0_2 f2 = this.stateB;
        // The scope, api and snack go between stateB and stateC, so the eight states are not
        // passed contiguously.
        return RecorderCardKt.onRecorderToggled(context, f1, recorderPrefs, f2, this.controllerSettings, this.apiClient, this.snack, this.stateC, this.stateD, this.stateE, this.stateF, this.stateG, this.stateH, enabled);
    }
}

/*
 * Captures the recorder card's context, preferences, a T3.C_2 value, the Api client, a snack and
 * nine state holders. On a one-argument invoke it unboxes the argument as a Boolean and passes it
 * last to RecorderCardKt.onRecorderOptionToggled, together with the stored values.
 */
package fun.harshit.leetcodecompanion.ui;

import android.content.Context;

import fun.harshit.core.ds.DsSnack;
import fun.harshit.leetcodecompanion.ambient.RecorderPrefs;
import fun.harshit.leetcodecompanion.data.Api;

    public final class RecorderCardToggleThunk implements I3.c_2 {
        public final Context context;
        public final RecorderPrefs prefs;
        public final Api apiClient;
        public final DsSnack snack;
        public final T3.C_2 controllerSettings;
        public final P.l0_2 stateA, stateB, stateC, stateD, stateE, stateF, stateG, stateH, stateI;

        /**
         * The constructor order differs from the call order. Here stateA comes first and prefs
         * eighth, while onRecorderOptionToggled receives context, stateA, prefs, stateB, scope,
         * api, snack and then stateC through stateI.
         */
        public RecorderCardToggleThunk(P.l0_2 stateA, T3.C_2 scope, Context context,
                                       Api api, DsSnack snack, P.l0_2 stateB,
                                       P.l0_2 stateC, RecorderPrefs prefs,
                                       P.l0_2 stateD, P.l0_2 stateE, P.l0_2 stateF,
                                       P.l0_2 stateG, P.l0_2 stateH, P.l0_2 stateI) {
            this.context = context;
            this.stateA = stateA;
            this.prefs = prefs;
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
            this.stateI = stateI;
        }

    @Override
    public final Object invoke(Object obj) {
        boolean enabled = ((Boolean) obj).booleanValue();
        RecorderPrefs recorderPrefs = this.prefs;
        P.l0_2 f1 = this.stateB;
        Context context = this.context;
        P.l0_2 f2 = this.stateA;
        Api api = this.apiClient;
        DsSnack snack = this.snack;
        P.l0_2 f3 = this.stateC;
        P.l0_2 f4 = this.stateD;
        P.l0_2 f5 = this.stateE;
        P.l0_2 f6 = this.stateF;
        P.l0_2 f7 = this.stateG;
        P.l0_2 f8 = this.stateH;
        P.l0_2 f9 = this.stateI;
        // enabled is unboxed before any other work, so a null argument throws NullPointerException
        // and nothing is forwarded.
        return RecorderCardKt.onRecorderOptionToggled(context, f2, recorderPrefs, f1, this.controllerSettings, api, snack, f3, f4, f5, f6, f7, f8, f9, enabled);
    }
}

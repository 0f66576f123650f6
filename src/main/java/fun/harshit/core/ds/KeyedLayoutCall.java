package fun.harshit.core.ds;

import I3.e_2;

import b0.q_2;

import P.n_2;

/**
 * The selector is the last constructor argument and is stored as given. Any value other than 0 or
 * 1 reaches the default branch.
 */
public final class KeyedLayoutCall implements e_2 {
    public final u3.f_2 block;
    public final int columns;
    public final q_2 modifier;
    public final int rows;
    public final int selector;
    public final Object subject;

    public KeyedLayoutCall(Object obj, q_2 modifier, u3.f_2 actionHolder, int i, int i2, int i3) {
        this.selector = i3;
        this.subject = obj;
        this.modifier = modifier;
        this.block = actionHolder;
        this.columns = i;
        this.rows = i2;
    }

    @Override // I3.e_2
    public final Object invoke(Object obj, Object obj2) {
        int intValue = ((Integer) obj2).intValue();
        // Casts run here, not in the constructor, so a mismatch only fails on invoke. Branch 0
        // needs a String subject and branch 2 a DsFlightState. The type block must have differs
        // between branch 1 and the others.
        switch (this.selector) {
            case 0:
                return DsControlsKt.labeledSlotRestart((String) this.subject, this.modifier, (e_2) this.block, this.columns, this.rows, (n_2) obj, intValue);
            case 1:
                return DsExtraBKt.keyedContentRestart(this.subject, this.modifier, (I3.f_2) this.block, this.columns, this.rows, (n_2) obj, intValue);
            default:
                return DsMotionKitKt.flightHostRestart((DsFlightState) this.subject, this.modifier, (e_2) this.block, this.columns, this.rows, (n_2) obj, intValue);
        }
    }
}

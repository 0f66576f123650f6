/*
 * Carries an Object key, a long and an int so one I3.e_2 class can call either
 * IntelUiKt.legendDotComposable for kind 0 or WatchUi2Kt.renderActivitySection for any other kind.
 * Because key is typed Object, each branch casts it. Kind 0 needs a String and other kinds need a
 * WatchController, and a mismatch throws ClassCastException only when invoke runs.
 */
package fun.harshit.leetcodecompanion.ui;

public final class KeyedLambda implements I3.e_2 {
    // Selects which function invoke() calls.
    public final int kind;
    public final Object key;
    public final long stamp;
    public final int index;

    public KeyedLambda(Object key_, long stamp_, int index_, int kind_) {
        this.kind = kind_;
        this.key = key_;
        this.stamp = stamp_;
        this.index = index_;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: return kind0((P.n_2) composerArg, (Integer) changedArg);
        }
        return kind1((P.n_2) composerArg, (Integer) changedArg);
    }

    private final Object kind0(P.n_2 composer, Integer changed) {
        int changedValue = changed.intValue();
        long stamp = this.stamp;
        int index = this.index;
        return IntelUiKt.legendDotComposable((String) this.key, stamp, index, composer, changedValue);
    }

    private final Object kind1(P.n_2 composer, Integer changed) {
        int changedValue = changed.intValue();
        long stamp = this.stamp;
        int index = this.index;
        return WatchUi2Kt.renderActivitySection((WatchController) this.key, stamp, index, composer, changedValue);
    }
}

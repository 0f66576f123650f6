package fun.harshit.leetcodecompanion.ui;

import fun.harshit.leetcodecompanion.update.Updater;

import kotlin.jvm.functions.Function2;

/**
 * Call shells into Kotlin functions that return a value and take two arguments.
 * kind picks the exact target method; updater and index are the values it was created with.
 */
public final class IndexedInvoke2 implements Function2 {
    public final int kind;
    public final Updater updater;
    public final int index;

    /**
     * kind 0 calls renderUpdateBanner. Every other value calls renderUpdateCard with the same
     * updater and index.
     */
    public IndexedInvoke2(Updater updater, int index, int kind) {
        this.kind = kind;
        this.updater = updater;
        this.index = index;
    }

    /**
     * The second argument is unboxed to int. A null throws NullPointerException, and a non-Integer
     * throws ClassCastException.
     */
    @Override public Object invoke(Object arg, Object arg2) {
        Object a0 = arg;
        Object a1 = arg2;
        switch (kind) {
            case 0: return ExtraKt.renderUpdateBanner(updater, index, (P.n_2) a0, (int) a1);
            case 1:
            default: return ExtraKt.renderUpdateCard(updater, index, (P.n_2) a0, (int) a1);
        }
    }
}

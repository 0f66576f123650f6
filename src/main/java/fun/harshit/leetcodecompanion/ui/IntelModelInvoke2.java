package fun.harshit.leetcodecompanion.ui;

import java.util.List;

import kotlin.jvm.functions.Function2;

/**
 * Call shells into Kotlin functions that return a value and take two arguments.
 * kind picks the exact target method; the other fields are the values it was created with.
 */
public final class IntelModelInvoke2 implements Function2 {
    public final int kind;
    public final String label;
    public final List items;
    public final double ratio;
    public final int limit;

    /**
     * All four values are fixed at construction and passed in the same order to both targets. kind
     * 0 selects hitGroupAlias and every other value selects hitGroupEntry.
     */
    public IntelModelInvoke2(String label, List items, double ratio, int limit,
            int kind) {
        this.kind = kind;
        this.label = label;
        this.items = items;
        this.ratio = ratio;
        this.limit = limit;
    }

    /**
     * The int cast unboxes the second argument, so it must be a non-null Integer.
     */
    @Override public Object invoke(Object arg, Object arg2) {
        Object a0 = arg;
        Object a1 = arg2;
        switch (kind) {
            case 0: return IntelModelUiKt.hitGroupAlias(label, items, ratio, limit, (P.n_2) a0, (int) a1);
            case 1:
            default: return IntelModelUiKt.hitGroupEntry(label, items, ratio, limit, (P.n_2) a0, (int) a1);
        }
    }
}

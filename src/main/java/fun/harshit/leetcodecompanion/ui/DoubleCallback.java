package fun.harshit.leetcodecompanion.ui;

import kotlin.jvm.functions.Function1;

/**
 * Single-argument callback that forwards a captured double and the
 * argument to a two-argument helper.
 */
public final class DoubleCallback implements Function1 {
    public final int kind;
    /**
     * Captured once and passed unchanged as the first argument. Kind 0 announces it as a percent,
     * and any other kind labels a donut.
     */
    public final double value;

    public DoubleCallback(double value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (kind) {
            case 0:  return AmbientUiKt$DecisionCard$1.announcePercent(value, (G0.A_2) argument);
            default: return ChartsKt.donutLabel(value, (u3.t_2) argument);
        }
    }
}

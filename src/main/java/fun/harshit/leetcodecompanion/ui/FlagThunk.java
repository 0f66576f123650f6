/*
 * Holds a boolean, a string and a P.l0_2 so a no-argument I3.a_2 callback can pass them, in that
 * order, to one of two handlers. Kind 0 calls toggleChoice in
 * SitesMoreUiKt$VerdictPickerSheet$1$1$1. Every other kind calls setOpenBlock in
 * Stats2Kt$PlanPage$2$1$1$3$1$1.
 */
package fun.harshit.leetcodecompanion.ui;

public final class FlagThunk implements I3.a_2 {
    // Selects which function invoke() calls.
    public final int kind;
    public final boolean flag;
    public final String text;
    public final P.l0_2 action;

    public FlagThunk(boolean flag_, String text_, P.l0_2 action_, int kind_) {
        this.kind = kind_;
        this.flag = flag_;
        this.text = text_;
        this.action = action_;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: return kind1();
        }
        return kind0();
    }

    private final Object kind0() {
        return Stats2Kt$PlanPage$2$1$1$3$1$1.setOpenBlock(this.flag, this.text, this.action);
    }

    private final Object kind1() {
        return SitesMoreUiKt$VerdictPickerSheet$1$1$1.toggleChoice(this.flag, this.text, this.action);
    }
}

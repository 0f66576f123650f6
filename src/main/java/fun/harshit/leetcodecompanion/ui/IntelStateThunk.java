/*
 * Captures an IntelState and, on a no-argument invoke, runs one of seven handlers on it, chosen by
 * kind. Kinds 0 and 1 reach prediction-model handlers, kind 2 the drill-down card and kind 3 the
 * histograms. Kinds 4 to 6 reach three overview handlers in separate nested classes. Each
 * handler's return value is passed back unchanged.
 */
package fun.harshit.leetcodecompanion.ui;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class IntelStateThunk implements I3.a_2 {
    public final int kind;
    public final IntelState state;

    public IntelStateThunk(IntelState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return IntelModelUiKt$IntelPredict$2$1$3.IntelModels$lambda$5$lambda$4$lambda$2$lambda$1(this.state);
            case 1:
                return IntelModelUiKt$IntelPredict$2$1$4.IntelModels$lambda$5$lambda$4$lambda$3$lambda$1$lambda$3$lambda$2(this.state);
            case 2:
                return IntelUiKt$DrilldownCard$1.DrilldownCard$lambda$4$lambda$3$lambda$2$lambda$1(this.state);
            case 3:
                return IntelUiKt$IntelHistograms$2.IntelHistograms$lambda$18$lambda$16$lambda$15$lambda$14(this.state);
            case 4:
                return IntelUiKt$IntelOverview$1$1$3.IntelOverview$lambda$8$lambda$6$lambda$4(this.state);
            case 5:
                return IntelUiKt$IntelOverview$1$1$4.IntelOverview$lambda$8$lambda$6$lambda$5(this.state);
            // Kind 6 and any out-of-range kind both land here, so a wrong kind runs an overview
            // handler rather than failing.
            default:
                return IntelUiKt$IntelOverview$1$1$5.IntelOverview$lambda$8$lambda$6$lambda$6(this.state);
        }
    }
}

/*
 * A zero-argument callback pairing a source and a state holder with a kind, whose invoke() passes
 * both to one of eight screen helpers. Kinds 0 to 6 map to fixed helpers. Kind 7, any larger value
 * and any negative value go to ScreensKt.markLoaderRefreshed.
 */
package fun.harshit.leetcodecompanion.ui;

public final class LoaderAction implements I3.a_2 {
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ChartsKt$ChartLoader$3.retryAfterFailure((P.i0_2) this.source, (P.l0_2) this.state);
            case 1:
                return NotesKt$NotesScreen$list$1.setFlagAndReload((P.i0_2) this.source, (P.l0_2) this.state);
            case 2:
                return RulesKt$RulesScreen$list$1.requestRefreshAndReload((P.i0_2) this.source, (P.l0_2) this.state);
            case 3:
                return SearchKt$LeetCodeSearchPage$3.invokeRefresh((P.i0_2) this.source, (P.l0_2) this.state);
            case 4:
                return SearchKt$LeetCodeSearchPage$3$2$1$1$7.applyFiltersAndHide((P.i0_2) this.source, (P.l0_2) this.state);
            case 5:
                return ExtraKt.markAlertsRefreshed((P.i0_2) this.source, (P.l0_2) this.state);
            case 6:
                return MistakesKt.refreshAndBump((P.i0_2) this.source, (P.l0_2) this.state);
            default:
                return ScreensKt.markLoaderRefreshed((P.i0_2) this.source, (P.l0_2) this.state);
        }
    }

    // Always builds the search filter action (kind 4).
    public LoaderAction(P.i0_2 source, P.l0_2 state) {
        this.kind = 4;
        this.source = source;
        this.state = state;
    }

    /**
     * The parameter order differs from the two-argument constructor, with state first and source
     * second, so a call site moving between constructors must swap them.
     */
    public LoaderAction(P.l0_2 state, P.i0_2 source, int i) {
        this.kind = i;
        this.state = state;
        this.source = source;
    }

    public final int kind;

    public final P.l0_2 state;
    public final P.i0_2 source;
}

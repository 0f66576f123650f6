/*
 * Wraps one I3.c_2 holder with a kind code so a no-argument I3.a_2 callback can pass that holder
 * to one of eight handlers in SitesMoreUiKt, WatchUi2Kt and AmbientUiKt. Each handler receives
 * only the holder, and its return value is passed back from invoke.
 */
package fun.harshit.leetcodecompanion.ui;

public final class ScreenThunk implements I3.a_2 {
    // Selects which function invoke() calls.
    public final int kind;
    public final I3.c_2 holder;

    /**
     * Kind is the first parameter here and holder the second.
     */
    public ScreenThunk(int kind_, I3.c_2 holder_) {
        this.kind = kind_;
        this.holder = holder_;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 6 pick their numbered method; any other value, such as 7 or -1, runs kind7
        // and AmbientUiKt.ambientFooterAction.
        switch (this.kind) {
            case 0: return kind0();
            case 1: return kind1();
            case 2: return kind2();
            case 3: return kind3();
            case 4: return kind4();
            case 5: return kind5();
            case 6: return kind6();
        }
        return kind7();
    }

    private final Object kind0() {
        return SitesMoreUiKt$SubmissionsContent$1$1$4.clearFilters(this.holder);
    }

    private final Object kind1() {
        return WatchUi2Kt$PacerList$1$1.requestAddCoding(this.holder);
    }

    private final Object kind2() {
        return WatchUi2Kt$PacerList$1$1.requestAddEmpty(this.holder);
    }

    private final Object kind3() {
        return WatchUi2Kt$PacerList$1$2$1.onNoneSelected(this.holder);
    }

    private final Object kind4() {
        return WatchUi2Kt$SitesContent$1.sitesContentAction(this.holder);
    }

    private final Object kind5() {
        return AmbientUiKt.showStatusHeader(this.holder);
    }

    private final Object kind6() {
        return AmbientUiKt.serverMeterRowAction(this.holder);
    }

    private final Object kind7() {
        return AmbientUiKt.ambientFooterAction(this.holder);
    }
}

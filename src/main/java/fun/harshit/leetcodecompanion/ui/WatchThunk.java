/*
 * Wraps a WatchController with a kind code so one I3.a_2 class can run four controller actions.
 * invoke maps kind 0 to onUseLatest in WatchUiKt$WatchSaveBar$2$2, kind 1 to
 * refreshWatchFromError, kind 2 to refreshWatch, and any other kind to discardEdits. The method
 * names kind0 to kind3 are offset from these kind numbers.
 */
package fun.harshit.leetcodecompanion.ui;

public final class WatchThunk implements I3.a_2 {
    // Selects which function invoke() calls.
    public final int kind;
    public final WatchController controller;

    public WatchThunk(WatchController controller_, int kind_) {
        this.kind = kind_;
        this.controller = controller_;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: return kind3();
            case 1: return kind0();
            case 2: return kind1();
        }
        return kind2();
    }

    private final Object kind0() {
        return WatchUiKt.refreshWatchFromError(this.controller);
    }

    private final Object kind1() {
        return WatchUiKt.refreshWatch(this.controller);
    }

    private final Object kind2() {
        return WatchUiKt.discardEdits(this.controller);
    }

    private final Object kind3() {
        return WatchUiKt$WatchSaveBar$2$2.onUseLatest(this.controller);
    }
}

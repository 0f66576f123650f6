/*
 * Lets one I3.a_2 class act as two no-argument callbacks on a SubmissionsController, both in
 * SitesMoreUiKt$SubmissionsScreen$4. Kind 0 calls onLoadMore and every other kind calls onRetry,
 * and invoke returns that handler's result.
 */
package fun.harshit.leetcodecompanion.ui;

public final class SubmissionsThunk implements I3.a_2 {
    // Selects which function invoke() calls.
    public final int kind;
    public final SubmissionsController controller;

    public SubmissionsThunk(SubmissionsController controller_, int kind_) {
        this.kind = kind_;
        this.controller = controller_;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: return kind0();
        }
        return kind1();
    }

    private final Object kind0() {
        return SitesMoreUiKt$SubmissionsScreen$4.onLoadMore(this.controller);
    }

    private final Object kind1() {
        return SitesMoreUiKt$SubmissionsScreen$4.onRetry(this.controller);
    }
}

/*
 * Binds a callback and a SubmissionFilter into a no-argument function that passes both to one of
 * five filter functions chosen by kind.
 */
package fun.harshit.leetcodecompanion.ui;

public final class SubmissionFilterLambda implements I3.a_2 {
    // Selects which filter action the lambda forwards to.
    public final int kind;
    public final I3.c_2 onAction;
    public final SubmissionFilter filter;

    public SubmissionFilterLambda(I3.c_2 function1, SubmissionFilter submissionFilter, int i) {
        this.kind = i;
        this.onAction = function1;
        this.filter = submissionFilter;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Kind 0 goes to the inner class ending in $2, while kinds 1 to 4 all go to the one
            // ending in $3.
            case 0:
                return SitesMoreUiKt$SubmissionsContent$1$1$1$1$2.selectFilter(this.onAction, this.filter);
            case 1:
                return SitesMoreUiKt$SubmissionsContent$1$1$1$1$3.applyFilter(this.onAction, this.filter);
            case 2:
                return SitesMoreUiKt$SubmissionsContent$1$1$1$1$3.clearFilter(this.onAction, this.filter);
            case 3:
                return SitesMoreUiKt$SubmissionsContent$1$1$1$1$3.toggleFilter(this.onAction, this.filter);
            // Kind 4 and any value outside 0..3 call resetFilter.
            default:
                return SitesMoreUiKt$SubmissionsContent$1$1$1$1$3.resetFilter(this.onAction, this.filter);
        }
    }
}

/*
 * Binds a SubmissionRow and a one-argument callback. On invoke it passes both to the recent-row
 * handler for kind 0, or to the submission-detail-row handler for any other kind, and returns the
 * handler's result.
 */
package fun.harshit.leetcodecompanion.ui;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class SubmissionRowThunk implements I3.a_2 {
    public final int kind;
    public final SubmissionRow row;
    public final I3.c_2 callback;

    public SubmissionRowThunk(SubmissionRow row, I3.c_2 callback, int kind) {
        this.kind = kind;
        this.row = row;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return SitesMoreUiKt.recentRow$lambda$17$lambda$16$lambda$15(
                        (SubmissionRow) this.row,
                        (I3.c_2) this.callback);
            // Any kind but 0 ends here, including negative values.
            default:
                return SitesMoreUiKt.SubmissionDetailRow$lambda$7$lambda$6$lambda$5(
                        (SubmissionRow) this.row,
                        (I3.c_2) this.callback);
        }
    }
}

/*
 * Binds a Context and a DsSnack into a one-argument function whose argument is cast per kind and
 * then passed with both to a CatalogKt or SitesMoreUiKt action.
 */
package fun.harshit.leetcodecompanion.ui;

import android.content.Context;

import fun.harshit.core.ds.DsSnack;

public final class SnackActionLambda implements I3.c_2 {
    // Selects which action the lambda forwards to.
    public final int kind;
    public final Context context;
    public final DsSnack snack;

    public SnackActionLambda(Context context, DsSnack dsSnack, int i) {
        this.kind = i;
        this.context = context;
        this.snack = dsSnack;
    }

    /**
     * Takes the snack first and always sets kind 0, so it forwards to CatalogKt.openProblem.
     */
    public SnackActionLambda(DsSnack dsSnack, Context context) {
        this.kind = 0;
        this.snack = dsSnack;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj) {
        // Argument types by kind: CatalogProblem for 0 and 1, String for 2, SiteContest for 3 and
        // beyond; any other type throws ClassCastException.
        switch (this.kind) {
            case 0:
                CatalogProblem it = (CatalogProblem) obj;
                DsSnack dsSnack = this.snack;
                return CatalogKt.openProblem(this.context, dsSnack, it);
            case 1:
                CatalogProblem it2 = (CatalogProblem) obj;
                return CatalogKt.shareProblem(this.context, this.snack, it2);
            case 2:
                String it3 = (String) obj;
                return SitesMoreUiKt.openLink(this.context, this.snack, it3);
            default:
                SiteContest it4 = (SiteContest) obj;
                return SitesMoreUiKt.openContest(this.context, this.snack, it4);
        }
    }
}

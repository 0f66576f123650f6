/*
 * Binds an action callback and a CatalogProblem into a no-argument function that, when called,
 * passes both to one of four CatalogKt functions selected by kind.
 */
package fun.harshit.leetcodecompanion.ui;

public final class CatalogProblemLambda implements I3.a_2 {
    // Selects which problem action the lambda forwards to.
    public final int kind;
    public final I3.c_2 onAction;
    public final CatalogProblem problem;

    public CatalogProblemLambda(I3.c_2 function1, CatalogProblem catalogProblem, int i) {
        this.kind = i;
        this.onAction = function1;
        this.problem = catalogProblem;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return CatalogKt.selectProblem(this.onAction, this.problem);
            case 1:
                return CatalogKt.queueProblem(this.onAction, this.problem);
            case 2:
                return CatalogKt.markProblem(this.onAction, this.problem);
            // Kind 3 and any value outside 0..2 end up here, so an unexpected kind calls
            // removeProblem rather than failing.
            default:
                return CatalogKt.removeProblem(this.onAction, this.problem);
        }
    }
}

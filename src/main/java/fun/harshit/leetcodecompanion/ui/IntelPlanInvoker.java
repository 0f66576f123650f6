/*
 * Binds a P.l0_2 scope, IntelFilters and IntelState, then on each one-argument invoke casts the
 * argument to String and passes all four to the days handler for selector 0, or to the per-day
 * handler for any other selector.
 */
package fun.harshit.leetcodecompanion.ui;

// Handles text input of the plan card; selector picks the field that changed.
public final class IntelPlanInvoker implements I3.c_2 {
    public final int selector;
    public final IntelFilters filters;
    public final P.l0_2 scope;
    public final IntelState state;

    public IntelPlanInvoker(P.l0_2 scope, IntelFilters intelFilters, IntelState intelState, int selector) {
        this.selector = selector;
        this.scope = scope;
        this.filters = intelFilters;
        this.state = intelState;
    }

    @Override
    public final Object invoke(Object arg) {
        int selector = this.selector;
        // A non-String argument throws ClassCastException here before either handler runs; null
        // passes the cast and reaches the handler.
        String text = (String) arg;
        switch (selector) {
            case 0:
                return IntelUiKt$PlanCard$3.onDaysChanged(this.scope, this.filters, this.state, text);
            default:
                return IntelUiKt$PlanCard$3.onPerDayChanged(this.scope, this.filters, this.state, text);
        }
    }
}

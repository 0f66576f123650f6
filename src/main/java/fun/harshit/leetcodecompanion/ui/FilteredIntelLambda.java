/*
 * Stores two strings, a b0.q_2 value, two more strings and two ints so one I3.e_2 class can stand
 * for four callbacks that take the same six values plus a P.n_2 and an int. invoke casts its
 * arguments and picks a target by kind. The chosen method unboxes the Integer and passes text,
 * source, lead, trail, rows and cols in that order, followed by the P.n_2 value and the int.
 */
package fun.harshit.leetcodecompanion.ui;

public final class FilteredIntelLambda implements I3.e_2 {
    // Selects which function invoke() calls.
    public final int kind;
    public final String text;
    public final b0.q_2 source;
    public final String lead;
    public final String trail;
    public final int rows;
    public final int cols;

    /**
     * Takes source second, while the six-argument constructor takes it after lead and trail; kind
     * is supplied explicitly here.
     */
    public FilteredIntelLambda(String text_, b0.q_2 source_, String lead_, String trail_, int rows_, int cols_, int kind_) {
        this.kind = kind_;
        this.text = text_;
        this.source = source_;
        this.lead = lead_;
        this.trail = trail_;
        this.rows = rows_;
        this.cols = cols_;
    }

    /**
     * Always sets kind 0, which invoke maps to kind1 and so to IntelUiKt.kpiComposable.
     */
    public FilteredIntelLambda(String text_, String lead_, String trail_, b0.q_2 source_, int rows_, int cols_) {
        this.kind = 0;
        this.text = text_;
        this.lead = lead_;
        this.trail = trail_;
        this.source = source_;
        this.rows = rows_;
        this.cols = cols_;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Mapping from kind to method: kind 0 runs kind1 (IntelUiKt.kpiComposable), kind 1 runs
        // kind0 (QueuesUiKt.recomposeProblemTrailing), kind 2 runs kind2
        // (SitesUiKt.siteBadgeEntry), and any other kind runs kind3 (SitesUiKt.showSiteBadge).
        switch (this.kind) {
            case 0: return kind1((P.n_2) composerArg, (Integer) changedArg);
            case 1: return kind0((P.n_2) composerArg, (Integer) changedArg);
            case 2: return kind2((P.n_2) composerArg, (Integer) changedArg);
        }
        return kind3((P.n_2) composerArg, (Integer) changedArg);
    }

    private final Object kind0(P.n_2 composer, Integer changed) {
        int changedValue = changed.intValue();
        int rows = this.rows;
        int cols = this.cols;
        return QueuesUiKt.recomposeProblemTrailing(this.text, this.source, this.lead, this.trail, rows, cols, composer, changedValue);
    }

    private final Object kind1(P.n_2 composer, Integer changed) {
        int changedValue = changed.intValue();
        int rows = this.rows;
        int cols = this.cols;
        return IntelUiKt.kpiComposable(this.text, this.source, this.lead, this.trail, rows, cols, composer, changedValue);
    }

    private final Object kind2(P.n_2 composer, Integer changed) {
        int changedValue = changed.intValue();
        int rows = this.rows;
        int cols = this.cols;
        return SitesUiKt.siteBadgeEntry(this.text, this.source, this.lead, this.trail, rows, cols, composer, changedValue);
    }

    private final Object kind3(P.n_2 composer, Integer changed) {
        int changedValue = changed.intValue();
        int rows = this.rows;
        int cols = this.cols;
        return SitesUiKt.showSiteBadge(this.text, this.source, this.lead, this.trail, rows, cols, composer, changedValue);
    }
}

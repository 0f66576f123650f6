/*
 * Holds an A0.v1_2 model and a String key and, when invoked with no arguments, passes them model
 * first to either the reports-card openUri or IntelUiKt.openProblemUrl.
 */
package fun.harshit.leetcodecompanion.ui;

// No-argument callback; the constructor used decides which function it forwards to.
public final class ReportsCardInvoker implements I3.a_2 {
    public final int selector;
    public final A0.v1_2 model;
    public final String key;

    /**
     * Model first sets selector 0 and openUri; the key-first constructor below sets 1, so argument
     * order alone picks the target.
     */
    public ReportsCardInvoker(A0.v1_2 model, String key) {
        this.selector = 0;
        this.model = model;
        this.key = key;
    }

    public ReportsCardInvoker(String key, A0.v1_2 model) {
        this.selector = 1;
        this.key = key;
        this.model = model;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return IntelUiKt$ReportsCard$2.openUri(this.model, this.key);
            default:
                return IntelUiKt.openProblemUrl(this.model, this.key);
        }
    }
}

/*
 * Holds two P.l0_2 values and, when invoked with no arguments, passes them in first, second order
 * to one of four inbox, notes, queues or catalog functions picked by the selector.
 */
package fun.harshit.leetcodecompanion.ui;

// No-argument callback acting on two state holders; selector picks the action.
public final class PairDetailInvoker implements I3.a_2 {
    public final int selector;
    public final P.l0_2 first;
    public final P.l0_2 second;

    public PairDetailInvoker(P.l0_2 first, P.l0_2 second, int selector) {
        this.selector = selector;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return InboxKt$InboxScreen$detail$1.clearSelection(this.first, this.second);
            case 1:
                return NotesKt$NotesScreen$detail$1.onCloseEditor(this.first, this.second);
            case 2:
                return QueuesUiKt$QueuesPage$3$2.toggleArchivedAndClearOpen(this.first, this.second);
            // Selector 3 and any value outside 0 to 2 reach selectLeetCodeFilters.
            default:
                return CatalogKt.selectLeetCodeFilters(this.first, this.second);
        }
    }
}

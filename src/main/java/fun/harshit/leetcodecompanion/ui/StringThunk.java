/*
 * Turns one captured string and one state holder into a no-argument action that any of eleven
 * screen helpers can run, such as choosing a sort, a filter or a site. Every helper gets the state
 * first and the text second, and the same pair is reused on each invoke.
 */
package fun.harshit.leetcodecompanion.ui;

import kotlin.jvm.functions.Function0;

/**
 * Zero-argument callback that passes a captured state and string to
 * the helper chosen by {@code kind}.
 */
public final class StringThunk implements Function0 {
    public final int kind;
    public final String text;
    public final P.l0_2 state;

    public StringThunk(String text, P.l0_2 state, int kind) {
        this.kind = kind;
        this.text = text;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 9 are matched directly; 10, and any value outside 0 to 10, runs selectSite.
        switch (kind) {
            case 0:  return ChatKt$CoachTab$8$2.setMode(state, text);
            case 1:  return LibraryKt$ClustersPage$2$2$1$1$1$2.selectSort(state, text);
            case 2:  return MapPlotsKt$MapView$controls$1$1$3.selectColorBy(state, text);
            case 3:  return NotesKt$NotesScreen$list$1$1$2.onSortSelected(state, text);
            case 4:  return RatingUiKt$EloRatingCard$5$2.selectCompany(state, text);
            // Kinds 5 to 9 all target helpers of the same search page.
            case 5:  return SearchKt$LeetCodeSearchPage$3$2$1$1$2$1$2.toggleCompany(state, text);
            case 6:  return SearchKt$LeetCodeSearchPage$3$2$1$1$3$1$1.toggleRecency(state, text);
            case 7:  return SearchKt$LeetCodeSearchPage$3$2$1$1$4$1$1.toggleDifficulty(state, text);
            case 8:  return SearchKt$LeetCodeSearchPage$3$2$1$1$4$1$2.setSolvedFilter(state, text);
            case 9:  return SearchKt$LeetCodeSearchPage$3$2$1$1$6$1$3.selectSort(state, text);
            default: return SitesMoreUiKt$OtherSiteContestsContent$2$2.selectSite(state, text);
        }
    }
}

/*
 * Lets one class serve as thirty different two-argument page callbacks, each instance carrying an
 * Api, an I3.c_2 callback, an int index and a kind code fixed at construction. invoke casts its
 * arguments and picks a private method by kind. That method unboxes the Integer and passes api,
 * action, index, the P.n_2 value and the int to one page function in CatalogKt, HubKt,
 * IntelExtrasKt, InterviewKt, LibraryKt, MapPlotsKt, MistakesKt, QueuesUiKt, ScreensKt, SearchKt,
 * SitesMoreUiKt, Stats2Kt or StatsKt. The page function's return value is passed back unchanged.
 */
package fun.harshit.leetcodecompanion.ui;

import fun.harshit.leetcodecompanion.data.Api;

public final class ApiScreenLambda2 implements I3.e_2 {
    // Selects which function invoke() calls.
    public final int kind;
    /**
     * Passed as the first argument to every page function, whatever the kind.
     */
    public final Api api;
    /**
     * Forwarded unchanged in second position; the kind methods hold it in a local named
     * onOpenQuestion.
     */
    public final I3.c_2 action;
    /**
     * Forwarded in third position; the kind methods hold it in a local named page.
     */
    public final int index;

    /**
     * Parameter order (api, action, index, kind) differs from the field order, so callers must
     * pass kind last.
     */
    public ApiScreenLambda2(Api api_, I3.c_2 action_, int index_, int kind_) {
        this.kind = kind_;
        this.api = api_;
        this.action = action_;
        this.index = index_;
    }

    /**
     * Casts run before the page function is called, so a first argument that is not a P.n_2 or a
     * second that is not an Integer throws ClassCastException whatever kind is set.
     */
    @Override
    public final Object invoke(Object p0, Object p1) {
        // Kinds 0 through 28 match their method one to one; for example kind 17 runs kind17 and
        // reaches QueuesUiKt.queuesPageRecompose.
        switch (this.kind) {
            case 0: return kind0((P.n_2) p0, (Integer) p1);
            case 1: return kind1((P.n_2) p0, (Integer) p1);
            case 2: return kind2((P.n_2) p0, (Integer) p1);
            case 3: return kind3((P.n_2) p0, (Integer) p1);
            case 4: return kind4((P.n_2) p0, (Integer) p1);
            case 5: return kind5((P.n_2) p0, (Integer) p1);
            case 6: return kind6((P.n_2) p0, (Integer) p1);
            case 7: return kind7((P.n_2) p0, (Integer) p1);
            case 8: return kind8((P.n_2) p0, (Integer) p1);
            case 9: return kind9((P.n_2) p0, (Integer) p1);
            case 10: return kind10((P.n_2) p0, (Integer) p1);
            case 11: return kind11((P.n_2) p0, (Integer) p1);
            case 12: return kind12((P.n_2) p0, (Integer) p1);
            case 13: return kind13((P.n_2) p0, (Integer) p1);
            case 14: return kind14((P.n_2) p0, (Integer) p1);
            case 15: return kind15((P.n_2) p0, (Integer) p1);
            case 16: return kind16((P.n_2) p0, (Integer) p1);
            case 17: return kind17((P.n_2) p0, (Integer) p1);
            case 18: return kind18((P.n_2) p0, (Integer) p1);
            case 19: return kind19((P.n_2) p0, (Integer) p1);
            case 20: return kind20((P.n_2) p0, (Integer) p1);
            case 21: return kind21((P.n_2) p0, (Integer) p1);
            case 22: return kind22((P.n_2) p0, (Integer) p1);
            case 23: return kind23((P.n_2) p0, (Integer) p1);
            case 24: return kind24((P.n_2) p0, (Integer) p1);
            case 25: return kind25((P.n_2) p0, (Integer) p1);
            case 26: return kind26((P.n_2) p0, (Integer) p1);
            case 27: return kind27((P.n_2) p0, (Integer) p1);
            case 28: return kind28((P.n_2) p0, (Integer) p1);
        }
        // Any kind outside 0 to 28, such as 29, 30 or -1, falls through to kind29, so the StatsKt
        // interviews page is the catch-all.
        return kind29((P.n_2) p0, (Integer) p1);
    }

    /**
     * Every kindN method follows the same steps: unbox changed (a null Integer throws
     * NullPointerException here), copy action and index into locals, then call its page function
     * with api first and the int last.
     */
    private final Object kind0(P.n_2 composer, Integer changed) {
        int change = changed.intValue();
        I3.c_2 onOpenQuestion = this.action;
        int page = this.index;
        return CatalogKt.searchPageEntry(this.api, onOpenQuestion, page, composer, change);
    }

    /**
     * Kinds 1, 2 and 3 all go to HubKt and differ only in which of its page functions receives the
     * same five arguments.
     */
    private final Object kind1(P.n_2 composer, Integer changed) {
        int change = changed.intValue();
        I3.c_2 onOpenQuestion = this.action;
        int page = this.index;
        return HubKt.updatePracticeHub(this.api, onOpenQuestion, page, composer, change);
    }

    private final Object kind2(P.n_2 composer, Integer changed) {
        int change = changed.intValue();
        I3.c_2 onOpenQuestion = this.action;
        int page = this.index;
        return HubKt.updateDailyPage(this.api, onOpenQuestion, page, composer, change);
    }

    private final Object kind3(P.n_2 composer, Integer changed) {
        int change = changed.intValue();
        I3.c_2 onOpenQuestion = this.action;
        int page = this.index;
        return HubKt.updateContestsPage(this.api, onOpenQuestion, page, composer, change);
    }

    /**
     * Kinds 4 to 7 reach the four IntelExtrasKt functions in the order alpha, beta, gamma, delta.
     */
    private final Object kind4(P.n_2 composer, Integer changed) {
        int change = changed.intValue();
        I3.c_2 onOpenQuestion = this.action;
        int page = this.index;
        return IntelExtrasKt.intelExtraAlpha(this.api, onOpenQuestion, page, composer, change);
    }

    private final Object kind5(P.n_2 composer, Integer changed) {
        int change = changed.intValue();
        I3.c_2 onOpenQuestion = this.action;
        int page = this.index;
        return IntelExtrasKt.intelExtraBeta(this.api, onOpenQuestion, page, composer, change);
    }

    private final Object kind6(P.n_2 composer, Integer changed) {
        int change = changed.intValue();
        I3.c_2 onOpenQuestion = this.action;
        int page = this.index;
        return IntelExtrasKt.intelExtraGamma(this.api, onOpenQuestion, page, composer, change);
    }

    private final Object kind7(P.n_2 composer, Integer changed) {
        int change = changed.intValue();
        I3.c_2 onOpenQuestion = this.action;
        int page = this.index;
        return IntelExtrasKt.intelExtraDelta(this.api, onOpenQuestion, page, composer, change);
    }

    /**
     * Kinds 8 and 9 both reach InterviewKt; kind 9 selects the WithFlags variant yet passes the
     * same five arguments as kind 8.
     */
    private final Object kind8(P.n_2 composer, Integer changed) {
        int change = changed.intValue();
        I3.c_2 onOpenQuestion = this.action;
        int page = this.index;
        return InterviewKt.recomposeInterviewPage(this.api, onOpenQuestion, page, composer, change);
    }

    private final Object kind9(P.n_2 composer, Integer changed) {
        int change = changed.intValue();
        I3.c_2 onOpenQuestion = this.action;
        int page = this.index;
        return InterviewKt.recomposeInterviewPageWithFlags(this.api, onOpenQuestion, page, composer, change);
    }

    /**
     * Kinds 10 through 14 all land in LibraryKt, in the order playbook, library, gaps, clusters
     * and learn.
     */
    private final Object kind10(P.n_2 composer, Integer changed) {
        int change = changed.intValue();
        I3.c_2 onOpenQuestion = this.action;
        int page = this.index;
        return LibraryKt.recomposePlaybookPage(this.api, onOpenQuestion, page, composer, change);
    }

    private final Object kind11(P.n_2 composer, Integer changed) {
        int change = changed.intValue();
        I3.c_2 onOpenQuestion = this.action;
        int page = this.index;
        return LibraryKt.recomposeLibraryScreen(this.api, onOpenQuestion, page, composer, change);
    }

    private final Object kind12(P.n_2 composer, Integer changed) {
        int change = changed.intValue();
        I3.c_2 onOpenQuestion = this.action;
        int page = this.index;
        return LibraryKt.recomposeGapsPage(this.api, onOpenQuestion, page, composer, change);
    }

    private final Object kind13(P.n_2 composer, Integer changed) {
        int change = changed.intValue();
        I3.c_2 onOpenQuestion = this.action;
        int page = this.index;
        return LibraryKt.recomposeClustersPage(this.api, onOpenQuestion, page, composer, change);
    }

    private final Object kind14(P.n_2 composer, Integer changed) {
        int change = changed.intValue();
        I3.c_2 onOpenQuestion = this.action;
        int page = this.index;
        return LibraryKt.recomposeLearnPage(this.api, onOpenQuestion, page, composer, change);
    }

    /**
     * Kind 15 is the only kind in this class that reaches MapPlotsKt.
     */
    private final Object kind15(P.n_2 composer, Integer changed) {
        int change = changed.intValue();
        I3.c_2 onOpenQuestion = this.action;
        int page = this.index;
        return MapPlotsKt.showMapPage(this.api, onOpenQuestion, page, composer, change);
    }

    /**
     * Kind 16 is the only kind in this class that reaches MistakesKt.
     */
    private final Object kind16(P.n_2 composer, Integer changed) {
        int change = changed.intValue();
        I3.c_2 onOpenQuestion = this.action;
        int page = this.index;
        return MistakesKt.updateMistakesPage(this.api, onOpenQuestion, page, composer, change);
    }

    /**
     * Like every kind, the returned Object is exactly what the called function returns, handed
     * straight back through invoke.
     */
    private final Object kind17(P.n_2 composer, Integer changed) {
        int change = changed.intValue();
        I3.c_2 onOpenQuestion = this.action;
        int page = this.index;
        return QueuesUiKt.queuesPageRecompose(this.api, onOpenQuestion, page, composer, change);
    }

    /**
     * Kinds 18 and 19 both go to ScreensKt, recommendations first and then today.
     */
    private final Object kind18(P.n_2 composer, Integer changed) {
        int change = changed.intValue();
        I3.c_2 onOpenQuestion = this.action;
        int page = this.index;
        return ScreensKt.recommendationsScreenAt(this.api, onOpenQuestion, page, composer, change);
    }

    private final Object kind19(P.n_2 composer, Integer changed) {
        int change = changed.intValue();
        I3.c_2 onOpenQuestion = this.action;
        int page = this.index;
        return ScreensKt.todayScreenAt(this.api, onOpenQuestion, page, composer, change);
    }

    /**
     * Kind 20 is the only kind that reaches SearchKt.
     */
    private final Object kind20(P.n_2 composer, Integer changed) {
        int change = changed.intValue();
        I3.c_2 onOpenQuestion = this.action;
        int page = this.index;
        return SearchKt.recomposeLeetCodeSearchPage(this.api, onOpenQuestion, page, composer, change);
    }

    /**
     * Kinds 21 to 23 go to SitesMoreUiKt; kinds 22 and 23 target submissionsScreen and
     * submissionsScreen2 with identical arguments.
     */
    private final Object kind21(P.n_2 composer, Integer changed) {
        int change = changed.intValue();
        I3.c_2 onOpenQuestion = this.action;
        int page = this.index;
        return SitesMoreUiKt.progressOverviewScreen(this.api, onOpenQuestion, page, composer, change);
    }

    private final Object kind22(P.n_2 composer, Integer changed) {
        int change = changed.intValue();
        I3.c_2 onOpenQuestion = this.action;
        int page = this.index;
        return SitesMoreUiKt.submissionsScreen(this.api, onOpenQuestion, page, composer, change);
    }

    private final Object kind23(P.n_2 composer, Integer changed) {
        int change = changed.intValue();
        I3.c_2 onOpenQuestion = this.action;
        int page = this.index;
        return SitesMoreUiKt.submissionsScreen2(this.api, onOpenQuestion, page, composer, change);
    }

    /**
     * Kinds 24 and 25 go to Stats2Kt, the priority page first and then the plan page.
     */
    private final Object kind24(P.n_2 composer, Integer changed) {
        int change = changed.intValue();
        I3.c_2 onOpenQuestion = this.action;
        int page = this.index;
        return Stats2Kt.recomposePriorityPage(this.api, onOpenQuestion, page, composer, change);
    }

    private final Object kind25(P.n_2 composer, Integer changed) {
        int change = changed.intValue();
        I3.c_2 onOpenQuestion = this.action;
        int page = this.index;
        return Stats2Kt.recomposePlanPage(this.api, onOpenQuestion, page, composer, change);
    }

    /**
     * Kinds 26 to 28 and the fallback kind29 all go to StatsKt, so StatsKt serves four methods in
     * total.
     */
    private final Object kind26(P.n_2 composer, Integer changed) {
        int change = changed.intValue();
        I3.c_2 onOpenQuestion = this.action;
        int page = this.index;
        return StatsKt.overviewPageContent(this.api, onOpenQuestion, page, composer, change);
    }

    private final Object kind27(P.n_2 composer, Integer changed) {
        int change = changed.intValue();
        I3.c_2 onOpenQuestion = this.action;
        int page = this.index;
        return StatsKt.historyPageContent(this.api, onOpenQuestion, page, composer, change);
    }

    private final Object kind28(P.n_2 composer, Integer changed) {
        int change = changed.intValue();
        I3.c_2 onOpenQuestion = this.action;
        int page = this.index;
        return StatsKt.statsScreenContent(this.api, onOpenQuestion, page, composer, change);
    }

    /**
     * Reached for kind 29 and for every kind the switch does not list, so an out-of-range kind
     * still calls a page function.
     */
    private final Object kind29(P.n_2 composer, Integer changed) {
        int change = changed.intValue();
        I3.c_2 onOpenQuestion = this.action;
        int page = this.index;
        return StatsKt.interviewsPageContent(this.api, onOpenQuestion, page, composer, change);
    }
}

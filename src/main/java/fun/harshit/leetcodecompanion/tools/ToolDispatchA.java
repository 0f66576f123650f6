/*
 * Routes a tool request to one SuiteToolsProvider handler. The provider and a kind code are fixed
 * at construction, and invoke() receives the request's Args. It casts that argument and passes the
 * provider and the Args to the handler the kind selects. One instance is bound to exactly one
 * handler, and several instances can share a provider while differing only in kind. The handler's
 * result is returned unchanged as an Object.
 */
package fun.harshit.leetcodecompanion.tools;

public final class ToolDispatchA implements I3.c_2 {
    @Override
    public final Object invoke(Object obj) {
        // Kinds 0 to 28 each name one handler. The number is the only link between a caller and
        // its handler, so renumbering a case silently changes what every instance created with
        // that number runs.
        switch (this.kind) {
            case 0:
                // Cases 0 and 1 both reach compact slug fetchers, with B at 0 and A at 1; keep
                // that pairing when editing.
                return SuiteToolsProvider.fetchCompactSlugsB((SuiteToolsProvider) this.provider, (Args) obj);
            case 1:
                return SuiteToolsProvider.fetchCompactSlugsA((SuiteToolsProvider) this.provider, (Args) obj);
            case 2:
                return SuiteToolsProvider.dailyText((SuiteToolsProvider) this.provider, (Args) obj);
            case 3:
                return SuiteToolsProvider.sendPracticeToPc((SuiteToolsProvider) this.provider, (Args) obj);
            case 4:
                return SuiteToolsProvider.practiceSkipAlt((SuiteToolsProvider) this.provider, (Args) obj);
            case 5:
                return SuiteToolsProvider.practiceSkip((SuiteToolsProvider) this.provider, (Args) obj);
            case 6:
                return SuiteToolsProvider.companyIntelText((SuiteToolsProvider) this.provider, (Args) obj);
            case 7:
                return SuiteToolsProvider.companyModelText((SuiteToolsProvider) this.provider, (Args) obj);
            case 8:
                return SuiteToolsProvider.companiesSearch((SuiteToolsProvider) this.provider, (Args) obj);
            case 9:
                return SuiteToolsProvider.interviewInsights((SuiteToolsProvider) this.provider, (Args) obj);
            case 10:
                return SuiteToolsProvider.profileText((SuiteToolsProvider) this.provider, (Args) obj);
            case 11:
                return SuiteToolsProvider.contestsText((SuiteToolsProvider) this.provider, (Args) obj);
            case 12:
                return SuiteToolsProvider.coachHistoryText((SuiteToolsProvider) this.provider, (Args) obj);
            case 13:
                return SuiteToolsProvider.contestRatingHistory((SuiteToolsProvider) this.provider, (Args) obj);
            case 14:
                return SuiteToolsProvider.companiesList((SuiteToolsProvider) this.provider, (Args) obj);
            case 15:
                return SuiteToolsProvider.notesText((SuiteToolsProvider) this.provider, (Args) obj);
            case 16:
                return SuiteToolsProvider.noteAdd((SuiteToolsProvider) this.provider, (Args) obj);
            case 17:
                return SuiteToolsProvider.noteUpdateText((SuiteToolsProvider) this.provider, (Args) obj);
            case 18:
                // Inbox clearing also appears as kind 7 of ToolDispatchB (inboxClearAction); the
                // two dispatchers number their handlers independently.
                return SuiteToolsProvider.inboxClear((SuiteToolsProvider) this.provider, (Args) obj);
            case 19:
                return SuiteToolsProvider.libraryText((SuiteToolsProvider) this.provider, (Args) obj);
            case 20:
                return SuiteToolsProvider.fetchCompactLearning((SuiteToolsProvider) this.provider, (Args) obj);
            case 21:
                return SuiteToolsProvider.searchProblems((SuiteToolsProvider) this.provider, (Args) obj);
            case 22:
                return SuiteToolsProvider.studyPlanText((SuiteToolsProvider) this.provider, (Args) obj);
            case 23:
                return SuiteToolsProvider.priorityListText((SuiteToolsProvider) this.provider, (Args) obj);
            case 24:
                return SuiteToolsProvider.fetchCompactStudy((SuiteToolsProvider) this.provider, (Args) obj);
            case 25:
                return SuiteToolsProvider.fetchCompactInsight((SuiteToolsProvider) this.provider, (Args) obj);
            case 26:
                return SuiteToolsProvider.ratingSummary((SuiteToolsProvider) this.provider, (Args) obj);
            case 27:
                return SuiteToolsProvider.fetchCompactCompanies((SuiteToolsProvider) this.provider, (Args) obj);
            case 28:
                return SuiteToolsProvider.fetchCompactSubscriptions((SuiteToolsProvider) this.provider, (Args) obj);
            // Kind 29 and every value outside 0 to 28, including negatives, fall through to
            // focusSessionsText. A bad kind therefore still runs a handler instead of failing.
            default:
                return SuiteToolsProvider.focusSessionsText((SuiteToolsProvider) this.provider, (Args) obj);
        }
    }

    /**
     * The kind is stored as given with no range check, and is only interpreted when invoke() runs.
     */
    public ToolDispatchA(SuiteToolsProvider suiteToolsProvider, int i) {
        this.kind = i;
        this.provider = suiteToolsProvider;
    }

    // Selects which tool handler invoke() runs.
    public final int kind;
    /**
     * Passed as the first argument to whichever handler the kind selects.
     */
    public final SuiteToolsProvider provider;
}

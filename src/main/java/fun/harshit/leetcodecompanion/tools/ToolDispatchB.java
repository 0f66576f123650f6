/*
 * Second dispatch table over the same SuiteToolsProvider. The provider and kind are fixed at
 * construction, and the Args given to invoke() are forwarded with the provider to one of
 * twenty-five handlers covering sync, code runs, inbox, settings, problems, coaching and exams.
 * Its numbering is separate from ToolDispatchA, so the same kind value means a different handler
 * in each class.
 */
package fun.harshit.leetcodecompanion.tools;

public final class ToolDispatchB implements I3.c_2 {
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return SuiteToolsProvider.syncProgress((SuiteToolsProvider) this.provider, (Args) obj);
            case 1:
                return SuiteToolsProvider.runCodeText((SuiteToolsProvider) this.provider, (Args) obj);
            case 2:
                return SuiteToolsProvider.revisionQueueText((SuiteToolsProvider) this.provider, (Args) obj);
            case 3:
                return SuiteToolsProvider.runCodeNote((SuiteToolsProvider) this.provider, (Args) obj);
            case 4:
                return SuiteToolsProvider.statusText((SuiteToolsProvider) this.provider, (Args) obj);
            case 5:
                return SuiteToolsProvider.pickUnsolvedProblem((SuiteToolsProvider) this.provider, (Args) obj);
            case 6:
                return SuiteToolsProvider.inboxText((SuiteToolsProvider) this.provider, (Args) obj);
            // This inbox clear handler sits at kind 7 here, while ToolDispatchA uses kind 18 for
            // inboxClear.
            case 7:
                return SuiteToolsProvider.inboxClearAction((SuiteToolsProvider) this.provider, (Args) obj);
            case 8:
                return SuiteToolsProvider.analyticsProfile((SuiteToolsProvider) this.provider, (Args) obj);
            case 9:
                return SuiteToolsProvider.fetchDeviceRules((SuiteToolsProvider) this.provider, (Args) obj);
            case 10:
                return SuiteToolsProvider.updateSubscriptions((SuiteToolsProvider) this.provider, (Args) obj);
            case 11:
                return SuiteToolsProvider.fetchCompactSettings((SuiteToolsProvider) this.provider, (Args) obj);
            case 12:
                return SuiteToolsProvider.settingsText((SuiteToolsProvider) this.provider, (Args) obj);
            case 13:
                return SuiteToolsProvider.mistakesText((SuiteToolsProvider) this.provider, (Args) obj);
            case 14:
                return SuiteToolsProvider.openScreen((SuiteToolsProvider) this.provider, (Args) obj);
            case 15:
                return SuiteToolsProvider.problemProfile((SuiteToolsProvider) this.provider, (Args) obj);
            case 16:
                return SuiteToolsProvider.problemSolutionsText((SuiteToolsProvider) this.provider, (Args) obj);
            case 17:
                return SuiteToolsProvider.problemSimilarText((SuiteToolsProvider) this.provider, (Args) obj);
            case 18:
                return SuiteToolsProvider.starterText((SuiteToolsProvider) this.provider, (Args) obj);
            case 19:
                return SuiteToolsProvider.coachChatText((SuiteToolsProvider) this.provider, (Args) obj);
            case 20:
                return SuiteToolsProvider.mistakeReview((SuiteToolsProvider) this.provider, (Args) obj);
            case 21:
                return SuiteToolsProvider.extraToolText((SuiteToolsProvider) this.provider, (Args) obj);
            case 22:
                return SuiteToolsProvider.examText((SuiteToolsProvider) this.provider, (Args) obj);
            case 23:
                return SuiteToolsProvider.fetchCompactNet((SuiteToolsProvider) this.provider, (Args) obj);
            // Kind 24 and any value outside 0 to 23, negative or too large, end up in
            // fetchCompactProgress rather than raising an error.
            default:
                return SuiteToolsProvider.fetchCompactProgress((SuiteToolsProvider) this.provider, (Args) obj);
        }
    }

    /**
     * The kind is kept as passed; nothing here checks it against the 0 to 23 range.
     */
    public ToolDispatchB(SuiteToolsProvider suiteToolsProvider, int i) {
        this.kind = i;
        this.provider = suiteToolsProvider;
    }

    // Selects which tool handler invoke() runs.
    public final int kind;
    /**
     * Handed to every handler as its first argument.
     */
    public final SuiteToolsProvider provider;
}

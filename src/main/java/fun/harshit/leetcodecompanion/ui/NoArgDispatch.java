/*
 * Maps a single int kind to one of thirty no-argument factory calls, so one I3.a_2 class can
 * supply the state values created in CatalogKt, ChartsKt, ChatKt, DsExtraM2Kt, ExtraKt, HubKt,
 * InboxKt, IntelExtrasKt, IntelModelUiKt and IntelUiKt. Kind is its only field, so instances with
 * equal kinds call the same factory. Each invoke returns whatever that factory returns.
 */
package fun.harshit.leetcodecompanion.ui;

public final class NoArgDispatch implements I3.a_2 {
    // Selects which function invoke() calls.
    public final int kind;

    public NoArgDispatch(int kind_) {
        this.kind = kind_;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 28 select the method with the same number; for example kind 14 calls
        // InboxKt.newBusyState.
        switch (this.kind) {
            case 0: return kind0();
            case 1: return kind1();
            case 2: return kind2();
            case 3: return kind3();
            case 4: return kind4();
            case 5: return kind5();
            case 6: return kind6();
            case 7: return kind7();
            case 8: return kind8();
            case 9: return kind9();
            case 10: return kind10();
            case 11: return kind11();
            case 12: return kind12();
            case 13: return kind13();
            case 14: return kind14();
            case 15: return kind15();
            case 16: return kind16();
            case 17: return kind17();
            case 18: return kind18();
            case 19: return kind19();
            case 20: return kind20();
            case 21: return kind21();
            case 22: return kind22();
            case 23: return kind23();
            case 24: return kind24();
            case 25: return kind25();
            case 26: return kind26();
            case 27: return kind27();
            case 28: return kind28();
        }
        // Every kind outside 0 to 28, such as 29, 30 or -5, falls through to
        // IntelUiKt.falseStateAlt.
        return kind29();
    }

    /**
     * Kinds 0 and 1 use CatalogKt, kind 2 uses ChartsKt, kinds 3 and 4 use ChatKt and kind 5 uses
     * DsExtraM2Kt; each method takes no input, so its result depends only on the called function.
     */
    private final Object kind0() {
        return CatalogKt.newPlatformSelectionState();
    }

    private final Object kind1() {
        return CatalogKt.newOppositeState();
    }

    private final Object kind2() {
        return ChartsKt.isFillCellDefault();
    }

    private final Object kind3() {
        return ChatKt.emptyAction();
    }

    private final Object kind4() {
        return ChatKt.createEmptyInputState();
    }

    private final Object kind5() {
        return DsExtraM2Kt.defaultOpenSettings();
    }

    /**
     * Kinds 6 to 10 all come from ExtraKt, in the order empty string, empty selection, all,
     * contests, solves.
     */
    private final Object kind6() {
        return ExtraKt.createEmptyStringState();
    }

    private final Object kind7() {
        return ExtraKt.createEmptySelectionState();
    }

    private final Object kind8() {
        return ExtraKt.createAllState();
    }

    private final Object kind9() {
        return ExtraKt.createContestsState();
    }

    private final Object kind10() {
        return ExtraKt.createSolvesState();
    }

    /**
     * Kinds 11 to 13 come from HubKt.
     */
    private final Object kind11() {
        return HubKt.createPracticeSlotState();
    }

    private final Object kind12() {
        return HubKt.createPageIndexState();
    }

    private final Object kind13() {
        return HubKt.createNullStateHolder();
    }

    /**
     * Kinds 14 to 17 come from InboxKt, in the order busy, flag, selected Ts, detail slug.
     */
    private final Object kind14() {
        return InboxKt.newBusyState();
    }

    private final Object kind15() {
        return InboxKt.newFlagState();
    }

    private final Object kind16() {
        return InboxKt.newSelectedTsState();
    }

    private final Object kind17() {
        return InboxKt.newDetailSlugState();
    }

    /**
     * Kind 18 is the only kind served by IntelExtrasKt.
     */
    private final Object kind18() {
        return IntelExtrasKt.defaultExtrasState();
    }

    /**
     * Kinds 19 to 22 come from IntelModelUiKt.
     */
    private final Object kind19() {
        return IntelModelUiKt.simulatorStepState();
    }

    private final Object kind20() {
        return IntelModelUiKt.topicBandsFlagState();
    }

    private final Object kind21() {
        return IntelModelUiKt.regressionFlagState();
    }

    private final Object kind22() {
        return IntelModelUiKt.qListFlagState();
    }

    /**
     * Kinds 23 to 28 and the fallback kind29 come from IntelUiKt, so seven of the thirty methods
     * reach that module.
     */
    private final Object kind23() {
        return IntelUiKt.topicsExpandedState();
    }

    private final Object kind24() {
        return IntelUiKt.drilldownState();
    }

    private final Object kind25() {
        return IntelUiKt.falseState();
    }

    private final Object kind26() {
        return IntelUiKt.defaultBinState();
    }

    private final Object kind27() {
        return IntelUiKt.histTrueState();
    }

    private final Object kind28() {
        return IntelUiKt.histTrueStateAlt();
    }

    /**
     * Also serves every kind value the switch does not list.
     */
    private final Object kind29() {
        return IntelUiKt.falseStateAlt();
    }
}

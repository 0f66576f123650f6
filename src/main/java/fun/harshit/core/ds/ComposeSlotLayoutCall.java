package fun.harshit.core.ds;

import I3.a_2;

import I3.c_2;

import I3.e_2;

import b0.q_2;

import P.n_2;

import fun.harshit.leetcodecompanion.study.reels.Checkpoint;
import fun.harshit.leetcodecompanion.study.reels.EntryState;
import fun.harshit.leetcodecompanion.ui.ChartsKt;
import fun.harshit.leetcodecompanion.ui.ReliabilityUiKt;
import fun.harshit.leetcodecompanion.ui.study.reels.CurrentReel;
import fun.harshit.leetcodecompanion.ui.study.reels.ReelActions;
import fun.harshit.leetcodecompanion.ui.study.reels.ReelsFeedKt;
import fun.harshit.leetcodecompanion.ui.study.reels.ReelsPanelsKt;
import fun.harshit.leetcodecompanion.ui.study.reels.ReelsPrefsKt;
import fun.harshit.leetcodecompanion.ui.study.reels.ReelsReviewKt;
import fun.harshit.leetcodecompanion.ui.study.reels.ReelsUiState;

import java.time.LocalDate;
import java.util.List;
import java.util.Set;

/**
 * The constructors share seven fields but place arguments in different ones. The selector, whether
 * passed in or fixed, decides which casts invoke applies.
 */
public final class ComposeSlotLayoutCall implements e_2 {
    public final Object first;
    public final Object fourth;
    public final Object second;
    public final int selector;
    public final Object third;
    public final int xArg;
    public final int yArg;

    /**
     * Arguments go to first, second, third and fourth in order. Only branches 2 and 9 read second
     * as a c_2 as this layout requires.
     */
    public ComposeSlotLayoutCall(a_2 function0, Object obj, Object obj2, Object obj3, int i, int i2, int i3) {
        this.selector = i3;
        this.first = function0;
        this.second = obj;
        this.third = obj2;
        this.fourth = obj3;
        this.xArg = i;
        this.yArg = i2;
    }

    /**
     * Obj2 goes to third and the modifier to second. This matches the branches that read the
     * modifier from second.
     */
    public ComposeSlotLayoutCall(Object obj, Object obj2, q_2 modifier, u3.f_2 actionHolder, int i, int i2, int i3) {
        this.selector = i3;
        this.first = obj;
        this.third = obj2;
        this.second = modifier;
        this.fourth = actionHolder;
        this.xArg = i;
        this.yArg = i2;
    }

    /**
     * Obj2 goes to third and obj3 to fourth, with the modifier again in second.
     */
    public ComposeSlotLayoutCall(Object obj, Object obj2, Object obj3, q_2 modifier, int i, int i2, int i3) {
        this.selector = i3;
        this.first = obj;
        this.third = obj2;
        this.fourth = obj3;
        this.second = modifier;
        this.xArg = i;
        this.yArg = i2;
    }

    /**
     * Always selector 1. The first string goes to third and the callable to first, matching the
     * order in which actionRowRestart reads them.
     */
    public ComposeSlotLayoutCall(String str, q_2 modifier, a_2 function0, String str2, int i, int i2) {
        this.selector = 1;
        this.third = str;
        this.second = modifier;
        this.first = function0;
        this.fourth = str2;
        this.xArg = i;
        this.yArg = i2;
    }

    /**
     * Always selector 8. XArg sits between the list and the callable because prefChoiceRestart
     * takes them in that order.
     */
    public ComposeSlotLayoutCall(String str, String str2, List list, int i, c_2 function1, int i2) {
        this.selector = 8;
        this.first = str;
        this.second = str2;
        this.third = list;
        this.xArg = i;
        this.fourth = function1;
        this.yArg = i2;
    }

    @Override // I3.e_2
    public final Object invoke(Object obj, Object obj2) {
        int intValue = ((Integer) obj2).intValue();
        // A constructor paired with the wrong selector only fails here, with ClassCastException.
        // Any selector above 8 reaches the review sheet branch.
        switch (this.selector) {
            case 0:
                return DsClarityOverlaysKt.selectionOverlayRestart((a_2) this.first, (q_2) this.second, (Set) this.third, (I3.f_2) this.fourth, this.xArg, this.yArg, (n_2) obj, intValue);
            case 1:
                return DsComponentsKt.actionRowRestart((String) this.third, (q_2) this.second, (a_2) this.first, (String) this.fourth, this.xArg, this.yArg, (n_2) obj, intValue);
            case 2:
                return DsControlsKt.datePickerRestart((a_2) this.first, (c_2) this.second, (LocalDate) this.third, (String) this.fourth, this.xArg, this.yArg, (n_2) obj, intValue);
            case 3:
                return DsExtraBKt.selectableContentRestart(this.first, (c_2) this.third, (q_2) this.second, (I3.f_2) this.fourth, this.xArg, this.yArg, (n_2) obj, intValue);
            case 4:
                return ChartsKt.chartCardRestart((String) this.first, (String) this.third, (q_2) this.second, (e_2) this.fourth, this.xArg, this.yArg, (n_2) obj, intValue);
            case 5:
                return ReliabilityUiKt.reliabilityListRestart((List) this.first, (c_2) this.third, (e_2) this.fourth, (q_2) this.second, this.xArg, this.yArg, (n_2) obj, intValue);
            case 6:
                return ReelsFeedKt.currentReelRestart((CurrentReel) this.first, (ReelsUiState) this.third, (ReelActions) this.fourth, (q_2) this.second, this.xArg, this.yArg, (n_2) obj, intValue);
            case 7:
                return ReelsPanelsKt.checkpointPanelRestart((Checkpoint) this.first, (EntryState) this.third, (ReelActions) this.fourth, (q_2) this.second, this.xArg, this.yArg, (n_2) obj, intValue);
            case 8:
                return ReelsPrefsKt.prefChoiceRestart((String) this.first, (String) this.second, (List) this.third, this.xArg, (c_2) this.fourth, this.yArg, (n_2) obj, intValue);
            default:
                return ReelsReviewKt.reviewSheetRestart((a_2) this.first, (c_2) this.second, (String) this.third, (String) this.fourth, this.xArg, this.yArg, (n_2) obj, intValue);
        }
    }
}

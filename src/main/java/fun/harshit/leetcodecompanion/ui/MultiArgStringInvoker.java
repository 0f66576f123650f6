/*
 * Stores three captured values in Object fields plus a selector. On each one-argument invoke it
 * casts the fields and the argument to the types the chosen target needs, then calls one of
 * fourteen functions across inbox, queues, reader, rules, stats, watch, chat, intel, mistakes,
 * plots and sites code. Three constructors fill the same fields from different parameter orders.
 * Each branch reads the fields back in one fixed order, noted at the constructors.
 */
package fun.harshit.leetcodecompanion.ui;

import android.content.Context;

import fun.harshit.core.ds.DsSnack;
import fun.harshit.leetcodecompanion.data.InboxItem;

import java.util.List;

import kotlinx.serialization.json.JsonElement;

import t.s_2;

// Forwards a single-argument callback with three captured values to the function picked by selector.
public final class MultiArgStringInvoker implements I3.c_2 {
    public final Object first;
    public final int selector;
    public final Object second;
    public final Object third;

    /**
     * Arguments are stored as first, second, third; branches 2 and 7 pass the fields back in this
     * same order.
     */
    public MultiArgStringInvoker(P.l0_2 firstState, P.l0_2 secondState, P.l0_2 thirdState, int selector) {
        this.selector = selector;
        this.first = firstState;
        this.second = secondState;
        this.third = thirdState;
    }

    /**
     * The first parameter goes to second and the next to first; branch 4 and the default pass
     * second, first, third, which returns values in the order given here.
     */
    public MultiArgStringInvoker(Object second, P.l0_2 firstState, P.l0_2 thirdState, int selector) {
        this.selector = selector;
        this.second = second;
        this.first = firstState;
        this.third = thirdState;
    }

    /**
     * Parameters map to second, third, first; branches 0, 1, 3, 5, 6 and 8 to 12 pass fields in
     * that order, so (a, b, c, 9) calls copyKpiText(a, b, c, arg).
     */
    public MultiArgStringInvoker(Object second, Object third, Object first, int selector) {
        this.selector = selector;
        this.second = second;
        this.third = third;
        this.first = first;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.selector) {
            case 0:
                return InboxKt$InboxScreen$4$2.openQuestion((I3.e_2) this.second, (InboxItem) this.third, (P.l0_2) this.first, (String) arg);
            case 1:
                return QueuesUiKt$WatchLaterContent$1$1$4$1$1$3$2.onSnackAction((WatchItem) this.second, (I3.c_2) this.third, (I3.c_2) this.first, (u3.l_2) arg);
            case 2:
                return ReaderKt$ProblemReader$1.onSlugChosen((P.l0_2) this.first, (P.i0_2) this.second, (P.l0_2) this.third, (String) arg);
            case 3:
                return ReaderKt$ProblemReader$1$1$7$7.buildSubmissionItems((List) this.second, (Context) this.third, (DsSnack) this.first, (s_2) arg);
            case 4:
                return RulesKt$RuleEditor$1$2$3$1$2$1$1.onRangeStartInput((Cond) this.second, (P.l0_2) this.first, (P.l0_2) this.third, (String) arg);
            case 5:
                return Stats2Kt$ExamDetail$3.populateScope((JsonElement) this.second, (I3.a_2) this.third, (P.l0_2) this.first, (StatPageScope) arg);
            case 6:
                // Unboxing throws NullPointerException for a null argument, here and in branch 7.
                boolean checked = ((Boolean) arg).booleanValue();
                WatchTile watchTile = (WatchTile) this.first;
                return WatchUiKt$TilesContent$2$2.toggleTile((I3.c_2) this.second, (List) this.third, watchTile, checked);
            case 7:
                return ChatKt.onHandsFreeChanged((P.l0_2) this.first, (P.l0_2) this.second, (P.l0_2) this.third, ((Boolean) arg).booleanValue());
            case 8:
                return IntelModelUiKt.intelPredictSections((JsonElement) this.second, (IntelState) this.third, (b0.q_2) this.first, (s_2) arg);
            case 9:
                return IntelUiKt.copyKpiText((String) this.second, (String) this.third, (String) this.first, (G0.A_2) arg);
            case 10:
                return MistakesKt.invokeAllThree((I3.c_2) this.second, (I3.c_2) this.third, (I3.c_2) this.first, (s_2) arg);
            case 11:
                return PlotsKt.describeBubblePlot((String) this.second, (String) this.third, (List) this.first, (G0.A_2) arg);
            case 12:
                return SitesMoreUiKt.submissionsContentItem((I3.c_2) this.second, (SubmissionFilter) this.third, (P.l0_2) this.first, (List) arg);
            default:
                return WatchUi2Kt.onMessageSent((DsSnack) this.second, (P.l0_2) this.first, (P.l0_2) this.third, (WatchOutcome) arg);
        }
    }
}

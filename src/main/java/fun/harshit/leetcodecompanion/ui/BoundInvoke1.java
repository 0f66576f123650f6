/*
 * Adapts a one-argument call to one of twenty-four static methods chosen by an integer code. It
 * pairs the single incoming argument with two objects stored at construction. invoke switches on
 * kind and casts first, second and the argument to the types that method expects, then returns
 * that method's result as is. Nothing is checked at construction, so a kind paired with objects of
 * the wrong types fails only when invoke runs, with a ClassCastException.
 */
package fun.harshit.leetcodecompanion.ui;

import android.content.Context;

import fun.harshit.leetcodecompanion.ambient.CheckRow;
import fun.harshit.leetcodecompanion.ambient.MediaSettings;
import fun.harshit.leetcodecompanion.ambient.MicCandidate;
import fun.harshit.leetcodecompanion.ambient.RecorderPrefs;
import fun.harshit.leetcodecompanion.data.InboxStore;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.serialization.json.JsonElement;

import t.s_2;

/**
 * Call shells into Kotlin functions that return a value and take one argument.
 * kind picks the exact target method; first and second are the objects it was created from.
 */
public final class BoundInvoke1 implements Function1 {
    /**
     * Selects the method in invoke: values 0 to 22 each map to their own case, and 23 or any other
     * value falls to the last one.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public BoundInvoke1(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Takes second before first, the reverse of the other constructor, and ignores flag; callers
     * must pass the objects in this swapped order for the casts in invoke to line up.
     */
    public BoundInvoke1(int kind, Object second, Object first, boolean flag) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    @Override public Object invoke(Object arg) {
        Object a0 = arg;
        // The field names do not fix each value's position. For example, kind 1 passes second as
        // the Pager and first as the Function1, while kind 0 passes first before second.
        switch (kind) {
            case 0: return AmbientUiKt$SettingsContent$1$19.emitModelChange((Function1) first, (String) second, (String) a0);
            case 1: return HubKt$DailyPage$2.addItems((Pager) second, (Function1) first, (s_2) a0);
            // The boolean casts here and in cases 7 and 13 unbox the argument, so a null argument
            // throws NullPointerException instead of reaching the method.
            case 2: return MicLabUiKt$MicLabContent$1$10.toggleCandidate((MicLabCallbacks) first, (MicCandidate) second, (boolean) a0);
            case 3: return MistakesKt$MistakesBody$1$1.invokeHeaderAndReview((Function1) first, (Function1) second, (s_2) a0);
            case 4: return RatingUiKt$MultiLineTrend$2$3$1.updateCursorFraction((t0.v_2) first, (P.h0_2) second, (h0.e_2) a0);
            case 5: return ReaderKt$ProblemReader$1.onSlugSelected((P.l0_2) first, (P.i0_2) second, (String) a0);
            case 6: return RecorderCardKt$RecorderCard$25.updateMedia((RecorderPrefs) first, (P.l0_2) second, (MediaSettings) a0);
            case 7: return ReliabilityUiKt$CheckRowCard$1$1$3.invokeAcknowledge((Function2) first, (CheckRow) second, (boolean) a0);
            case 8: return RulesKt$RuleEditor$1$2$3$1$2$1$1.withNumericRange((Double) first, (Double) second, (Cond) a0);
            case 9: return RulesKt$RuleEditor$1$2$3$1$2$1$1.onOptionsChanged((Cond) first, (P.l0_2) second, (List) a0);
            case 10: return RulesKt$RuleEditor$1$2$3$1$2$1$1$1$3.withOperator((String) second, (SchemaField) first, (Cond) a0);
            case 11: return ScreensKt$RecommendationsScreen$2.populateRecommendations((JsonElement) second, (Function1) first, (s_2) a0);
            case 12: return Stats2Kt$PriorityPage$2.buildPage((List) second, (Function1) first, (StatPageScope) a0);
            case 13: return WatchUiKt$TilesContent$2$6.updateQuiet((I3.f_2) first, (WatchDoc) second, (boolean) a0);
            case 14: return AmbientUiKt.describeDataBar((String) second, (Double) first, (G0.A_2) a0);
            case 15: return AmbientUiKt.decisionDetailAction((AmbientController) first, (AmbientDecision) second, (String) a0);
            case 16: return InboxKt.observeLifecycleStore((androidx.lifecycle.q_2) first, (InboxStore) second, (P.K_2) a0);
            case 17: return IntelChartsKt.forestAxisDrawScope((I0.S_2) first, (I0.W_2) second, (k0.f_2) a0);
            case 18: return MistakesKt.buildHeader((List) first, (List) second, (s_2) a0);
            case 19: return PlotsKt.describeSolarPlot((String) second, (List) first, (G0.A_2) a0);
            case 20: return QueuesUiKt.toggleWatchLater((WatchLaterController) first, (String) second, (u3.l_2) a0);
            case 21: return ReaderKt.handleReaderContext((Context) first, (P.l0_2) second, (Context) a0);
            case 22: return SitesUiKt.describeSite((String) second, (PlatformInfo) first, (G0.A_2) a0);
            // Any kind outside 0 to 22, negative values included, reaches describeWatchRow rather
            // than throwing.
            case 23:
            default: return WatchUiKt.describeWatchRow((WatchDevice) first, (String) second, (G0.A_2) a0);
        }
    }
}

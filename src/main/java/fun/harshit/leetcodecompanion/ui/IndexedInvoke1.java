/*
 * Routes a one-argument call to one of fifteen static methods chosen by kind, passing the stored
 * target first and the incoming argument second. Both are cast to the types the chosen case
 * expects, so a mismatch between kind and the stored object shows up as a ClassCastException only
 * when invoke runs. The method's return value is passed back unchanged.
 */
package fun.harshit.leetcodecompanion.ui;

import fun.harshit.leetcodecompanion.ambient.CheckRow;
import fun.harshit.leetcodecompanion.ambient.DataReport;
import fun.harshit.leetcodecompanion.ambient.LiveLevel;
import fun.harshit.leetcodecompanion.ambient.MicLab;

import kotlin.jvm.functions.Function1;
import kotlinx.serialization.json.JsonArrayBuilder;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;

/**
 * Call shells into Kotlin functions that return a value and take one argument.
 * kind picks the exact target method; target is the object it was created from.
 */
public final class IndexedInvoke1 implements Function1 {
    public final int kind;
    public final Object target;

    /**
     * Argument order is object first and code second, the reverse of the field declaration order.
     */
    public IndexedInvoke1(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override public Object invoke(Object arg) {
        Object a0 = arg;
        switch (kind) {
            case 0: return AmbientUiKt$SettingsContent$1.applyMode((AmbientMode) target, (AmbientSettings) a0);
            case 1: return IntelModelUiKt$Headline$2.formatRate((JsonObject) target, (String) a0);
            case 2: return IntelUiKt$IntelFilterBar$1$5.addCompanyFilter((JsonElement) target, (IntelFilters) a0);
            case 3: return RecorderCardKt$RecorderCardContent$1$1$3.countdownSemantics((RecorderUi) target, (G0.A_2) a0);
            case 4: return ReliabilityUiKt$CheckRowCard$1.invokeStatusSemantics((CheckRow) target, (G0.A_2) a0);
            case 5: return WatchUiKt$TilesContent$2$2.announceTile((TileKind) target, (G0.A_2) a0);
            case 6: return AmbientModelKt.addLineIds((ForgetScope) target, (JsonArrayBuilder) a0);
            case 7: return AmbientUiKt.ambientScreenEffect((T3.C_2) target, (P.K_2) a0);
            // The stored object is cast to a boolean array here rather than to a single object
            // type, so target must have been created as boolean[] for this kind.
            case 8: return ChatKt.disposeAliveFlag((boolean[]) target, (P.K_2) a0);
            case 9: return DataUiKt.describeDataUsage((DataReport) target, (G0.A_2) a0);
            case 10: return MicLabUiKt.describeLiveLevel((LiveLevel) target, (G0.A_2) a0);
            case 11: return RecorderCardKt.openMicLab((MicLab) target, (P.K_2) a0);
            case 12: return Rule.describeCondition((Schema) target, (Cond) a0);
            case 13: return SitesUiKt.describeRow((SplitRow) target, (G0.A_2) a0);
            // Kind 14 and every value outside 0 to 13 fall through to withAccent.
            case 14:
            default: return WatchUiKt.withAccent((WatchAccent) target, (WatchDoc) a0);
        }
    }
}

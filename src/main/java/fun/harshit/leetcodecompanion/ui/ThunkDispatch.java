/*
 * Packs thirty different actions into one no-argument callback type. Each instance captures an
 * owner and an item, and invoke casts both to the types its kind expects and passes them to one
 * helper. In many kinds the owner is a Function1 callback and the item is the chosen entry, but
 * the roles vary: kind 13 passes an event as owner, and kind 17 passes a View and a function.
 * Nothing is checked when the instance is built, so a mismatched owner or item shows up as a
 * ClassCastException on invoke.
 */
package fun.harshit.leetcodecompanion.ui;

import android.app.NotificationChannel;
import android.content.Context;
import android.view.View;

import c.i_2;

import fun.harshit.core.ds.DsSnack;
import fun.harshit.leetcodecompanion.ambient.CheckRow;
import fun.harshit.leetcodecompanion.ambient.MicChoice;
import fun.harshit.leetcodecompanion.ambient.PauseOption;
import fun.harshit.leetcodecompanion.data.InboxQuestion;
import fun.harshit.leetcodecompanion.data.InboxStore;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.serialization.json.JsonElement;

/**
 * Zero-argument callback that passes the captured owner and item to the
 * helper chosen by {@code kind}.
 */
public final class ThunkDispatch implements Function0 {
    /**
     * Chooses the branch: 0 to 28 are matched directly, and 29, like any value outside 0 to 28,
     * runs restoreAfterFailedDelete.
     */
    public final int kind;
    public final Object owner;
    public final Object item;

    /**
     * Owner and item are stored with no type check; their types are fixed only by the kind's cast
     * in invoke.
     */
    public ThunkDispatch(int kind, Object owner, Object item) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:  { AmbientFilter item = (AmbientFilter) this.item; return AmbientUiKt$DecisionsList$1$1.selectFilter((AmbientController) owner, item); }
            case 1:  { MeterIp item = (MeterIp) this.item; return AmbientUiKt$ServerMeterGroup$6.notifyIpSelected((Function1) owner, item); }
            case 2:  return AmbientUiKt$TabRow$1.selectTab((Function1) owner, (AmbientTab) item);
            // Kinds 3 and 4 target the same card helper holder but need different owners: a
            // RevealState to show a turn, and a Function1 to forget it.
            case 3:  return AmbientUiKt$TurnGroupCard$1.showTurn((RevealState) owner, (AmbientTurn) item);
            case 4:  return AmbientUiKt$TurnGroupCard$1.forgetTurn((Function1) owner, (AmbientTurn) item);
            case 5:  { SiteEntry item = (SiteEntry) this.item; return CatalogKt$CatalogContent$1$1$1$2$1.toggleSite((Function1) owner, item); }
            case 6:  return ExtraKt$NotificationPermissionCard$3$1$1.requestPermissionAction((Context) owner, (i_2) item);
            case 7:  { NotificationChannel item = (NotificationChannel) this.item; return ExtraKt$NotificationSettingsSection$2.channelSettingsClick((Context) owner, item); }
            case 8:  { MicChoice item = (MicChoice) this.item; return MicLabUiKt$MicLabContent$1$4$1$1.selectChoice((MicLabCallbacks) owner, item); }
            case 9:  { QueueSummary item = (QueueSummary) this.item; return QueuesUiKt$QueueListContent$1$1$6$1.invokeOnOpen((Function1) owner, item); }
            case 10: return QueuesUiKt$SessionContent$1$1$4$1.openProblemBySlug((Function1) owner, (SessionProblem) item);
            case 11: { PauseOption item = (PauseOption) this.item; return RecorderCardKt$RecorderCardContent$1$1$21.pauseFor((RecorderCallbacks) owner, item); }
            case 12: return ReliabilityUiKt$CheckRowCard$1.invokeFixAction((Function1) owner, (CheckRow) item);
            // Here the owner is the SchemaEvent and the item is a state holder, unlike kind 14,
            // where the state holder is the owner.
            case 13: return RulesKt$RuleEditor$1$2$2$1.selectEvent((SchemaEvent) owner, (P.l0_2) item);
            case 14: return RulesKt$RuleEditor$1$2$3$1$2$1$1.removeCondition((P.l0_2) owner, (Cond) item);
            case 15: return RulesKt$RulesScreen$detail$1.notifyRuleSaved((DsSnack) owner, (P.l0_2) item);
            case 16: return SitesMoreUiKt$SiteContestCard$1$1$4.passContest((Function1) owner, (SiteContest) item);
            // Here the item is itself a function, passed alongside the View owner.
            case 17: return SitesUiKt$SitePickerRow$2.tickAndSelectAll((View) owner, (Function1) item);
            case 18: return StatsKt$ExamsPage$2$2$1$1$6.selectExam((JsonElement) owner, (P.l0_2) item);
            case 19: return WatchUi2Kt$LiveControlCard$1.hapticThenNext((p0.a_2) owner, (Function0) item);
            case 20: { WatchAccent item = (WatchAccent) this.item; return WatchUiKt$TilesContent$2$3$1.selectAccent((Function1) owner, item); }
            case 21: return WatchUiKt$WatchesContent$1.onRemoveDevice((Function1) owner, (WatchDevice) item);
            case 22: return AmbientUiKt.toggleRevealKey((RevealState) owner, (String) item);
            case 23: return AmbientUiKt.toggleConversationReveal((RevealState) owner, (AmbientConversation) item);
            case 24: return AmbientUiKt.openConversation((Function1) owner, (AmbientConversation) item);
            case 25: return AmbientUiKt.forgetMenuScope((Function1) owner, (ForgetScope) item);
            case 26: { SimilarProblem item = (SimilarProblem) this.item; return CatalogKt.onSimilarProblemSelected((Function1) owner, item); }
            // The item must be a List here, and the whole List is handed to restoreAllItems
            // together with the store.
            case 27: return InboxKt.restoreAllItems((InboxStore) owner, (List) item);
            case 28: { InboxQuestion item = (InboxQuestion) this.item; return InboxKt.notifyQuestionSlug((Function1) owner, item); }
            default: return NotesKt.restoreAfterFailedDelete((DsSnack) owner, (P.i0_2) item);
        }
    }
}

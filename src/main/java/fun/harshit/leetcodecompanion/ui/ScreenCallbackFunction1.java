/*
 * Single-argument function with only a screen code as state; invoke casts the argument to the type
 * expected by one of thirty static methods and returns that method's result. Most codes take a
 * G0.A_2. Some take a domain object instead: AmbientConversation, AmbientDecision,
 * AmbientSettings, TurnGroup, CatalogProblem, JsonElement or u.q_2. A mismatched argument throws
 * ClassCastException.
 */
package fun.harshit.leetcodecompanion.ui;

import kotlinx.serialization.json.JsonElement;

public final class ScreenCallbackFunction1 implements I3.c_2 {
    public final int screen;

    public ScreenCallbackFunction1(int screen) {
        this.screen = screen;
    }

    @Override
    public final Object invoke(Object obj) {
        // The screen code is never range-checked; values outside 0 to 28, including negatives,
        // take the default branch.
        switch (this.screen) {
            case 0:
                return AmbientUiKt$AskContent$1.applyEmptySemantics((G0.A_2) obj);
            case 1:
                // Codes 1, 7, 23 and 25 call methods named as keys, taking AmbientConversation,
                // AmbientDecision, TurnGroup and CatalogProblem respectively.
                return AmbientUiKt$ChatsTab$3.conversationKey((AmbientConversation) obj);
            case 2:
                return AmbientUiKt$DataTab$5.consumeEvent((G0.A_2) obj);
            case 3:
                return AmbientUiKt$DataTab$5.consumeTap((G0.A_2) obj);
            case 4:
                return AmbientUiKt$DataTab$5$1$1.applyLimitsSemantics((G0.A_2) obj);
            case 5:
                return AmbientUiKt$DataTab$5$1$5$1.applyCostSemantics((G0.A_2) obj);
            case 6:
                return AmbientUiKt$DecisionCard$1.clearSemantics((G0.A_2) obj);
            case 7:
                return AmbientUiKt$DecisionsList$1$3.decisionKey((AmbientDecision) obj);
            case 8:
                return AmbientUiKt$DisclosureCard$1.clearSemantics((G0.A_2) obj);
            case 9:
                return AmbientUiKt$RecapCard$1.clearSemantics((G0.A_2) obj);
            case 10:
                return AmbientUiKt$ServerMeterGroup$4.applySemantics((G0.A_2) obj);
            case 11:
                return AmbientUiKt$ServerMeterGroup$6.applySemantics((G0.A_2) obj);
            case 12:
                return AmbientUiKt$ServerMeterGroup$7.applySemantics((G0.A_2) obj);
            case 13:
                // Codes 13, 17, 18 and 19 take an AmbientSettings and call different retention
                // methods on AmbientUiKt$SettingsContent$1.
                return AmbientUiKt$SettingsContent$1.retentionForever((AmbientSettings) obj);
            case 14:
                // Codes 14 to 16, 20 and 22 call dismiss methods on the same class with a G0.A_2,
                // and code 21 calls expandSheet with one.
                return AmbientUiKt$SettingsContent$1.dismissAfterSttChange((G0.A_2) obj);
            case 15:
                return AmbientUiKt$SettingsContent$1.dismissAfterCancel((G0.A_2) obj);
            case 16:
                return AmbientUiKt$SettingsContent$1.dismissAfterAdvanced((G0.A_2) obj);
            case 17:
                return AmbientUiKt$SettingsContent$1.retentionThirtyDays((AmbientSettings) obj);
            case 18:
                return AmbientUiKt$SettingsContent$1.retentionSevenDays((AmbientSettings) obj);
            case 19:
                return AmbientUiKt$SettingsContent$1.retentionTwoWeeks((AmbientSettings) obj);
            case 20:
                return AmbientUiKt$SettingsContent$1.dismissAfterLoad((G0.A_2) obj);
            case 21:
                return AmbientUiKt$SettingsContent$1.expandSheet((G0.A_2) obj);
            case 22:
                return AmbientUiKt$SettingsContent$1.dismissAfterSave((G0.A_2) obj);
            case 23:
                return AmbientUiKt$TranscriptTab$2$4.conversationKey((TurnGroup) obj);
            case 24:
                return AmbientUiKt$TurnGroupCard$1.dismissPopup((G0.A_2) obj);
            case 25:
                return CatalogKt$CatalogContent$1.itemKey((CatalogProblem) obj);
            case 26:
                return ChartsKt$ChartCard$2.applyTitleSemantics((G0.A_2) obj);
            case 27:
                // Code 27 is the only branch that expects a kotlinx JsonElement.
                return ChatKt$CoachTab$discussInClaudeApp$1.unquoteElement((JsonElement) obj);
            case 28:
                return ComposableSingletons$WatchUi2Kt$7.applySemantics((G0.A_2) obj);
            default:
                // Code 29 and every other unlisted value land here and require a u.q_2 argument.
                return ExtraKt$AlertsScreen$2$3.listRowColor((u.q_2) obj);
        }
    }
}

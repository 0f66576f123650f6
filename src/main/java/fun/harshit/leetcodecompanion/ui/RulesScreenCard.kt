/*
 * Draws one rule as a card with a switch, a summary line, a Send test button and a menu with Edit
 * and Delete. Tapping the card and choosing Edit open the editor in the same way. The shared
 * states, store, scope, writer mutex, API and context are passed unchanged to the action objects,
 * which do the actual work.
 */
package `fun`.harshit.leetcodecompanion.ui

import android.content.Context
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.DsCard
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.DsMenu
import `fun`.harshit.core.ds.DsMenuItem
import `fun`.harshit.core.ds.DsSnack
import `fun`.harshit.core.ds.DsSwitchRow
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.leetcodecompanion.data.Api

@Composable
internal fun RulesScreenCard(
    editing: MutableState<Rule?>,
    rule: Rule,
    isNew: MutableState<Boolean>,
    snack: DsSnack,
    box: RuleBox,
    scope: kotlinx.coroutines.CoroutineScope,
    writer: kotlinx.coroutines.sync.Mutex,
    api: Api,
    sc: Schema?,
    rules: MutableState<List<Rule>>,
    loaded: MutableState<Boolean>,
    context: Context,
    index: Int
) {
    DsCard(onClick = EditRuleAction(rule, editing, isNew)) {
        // A blank name shows as "Untitled rule", and the menu description uses the same text. The
        // subtitle is the schema's label for the event whose id equals rule.event. If the schema
        // is null or has no such event, the raw event id is shown.
        DsSwitchRow(rule.name.ifBlank { "Untitled rule" }, rule.enabled, RulesScreenRememberedAction(rules, rule, snack, box, scope, loaded, writer, api), sub = sc?.events?.firstOrNull { it.id == rule.event }?.label ?: rule.event)
        // The schema is handed on even when it is null, so summary must cope with a missing
        // schema.
        Text(rule.summary(sc), modifier = Modifier.padding(horizontal = Ds.space.s), color = textLo, style = Ds.type.body)
        Row(
            Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            DsButton("Send test", SendTestAction(scope, api, rule, snack), style = DsButtonStyle.Ghost)
            // The weighted spacer takes up all spare width, so Send test sits at the start of the
            // row and the menu at the end.
            Spacer(Modifier.weight(1f))
            // The menu is labelled with the rule's name so each card's menu has its own
            // description.
            DsMenu(
                listOf(
                    DsMenuItem("Edit", EditRuleAction(rule, editing, isNew), icon = DsIcons.edit),
                    DsMenuItem(
                        "Delete",
                        DeleteRuleAction(rule, snack, scope, rules, box, loaded, writer, api, context, index),
                        danger = true,
                        icon = DsIcons.delete
                    )
                ),
                description = "More options for ${rule.name.ifBlank { "Untitled rule" }}"
            )
        }
    }
}

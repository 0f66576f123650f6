/*
 * Draws one solution card for the problem reader from a JSON element, its code text and an
 * accepted flag. A Column stacks an optional source tag, a status row with buttons, an optional
 * note, a metadata line and the code block. Button handlers are remembered per context, value and
 * DsSnack. The same action object is therefore reused across recompositions while those inputs
 * stay unchanged.
 */
package `fun`.harshit.leetcodecompanion.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.DsSnack
import `fun`.harshit.core.ds.down
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.up
import `fun`.harshit.core.ds.violet
import `fun`.harshit.core.ds.warn
import kotlinx.serialization.json.JsonElement

internal class ProblemReaderSolutionItem(
    private val element: JsonElement,
    private val code: String,
    private val ok: Boolean,
    private val context: Context,
    private val say: DsSnack,
) {
    @Composable
    fun invoke(scope: ColumnScope) {
        Column(verticalArrangement = Arrangement.spacedBy(Ds.space.xs)) {
            val source = element.str("source")
            // Only the three known sources get a tag; any other or missing source yields null, and
            // the tag line is skipped. GitHub entries name the repo, falling back to "GitHub".
            val tagText =
                when (source) {
                    "github" -> "Reference solution · ${element.str("repo") ?: "GitHub"} (not your code)"
                    "vault" -> "Your accepted submission · LeetCode"
                    "tracker" -> "Your submission · tracker"
                    else -> null
                }
            if (tagText != null) {
                Text(
                    tagText,
                    color = if (source == "github") warn else violet,
                    style = Ds.type.secondary,
                )
            }
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A statusMsg from the data wins. Otherwise GitHub entries read Reference in
                // low-contrast text, and others read Accepted or Failed from ok, colored up or
                // down.
                Text(
                    element.str("statusMsg") ?: if (source == "github") "Reference" else if (ok) "Accepted" else "Failed",
                    Modifier.weight(1.0f),
                    color = if (source == "github") textLo else if (ok) up else down,
                    style = Ds.type.label,
                )
                val repo =
                    element.str("repoUrl")
                // The Open repo button appears only when repoUrl is present, while Copy is shown
                // for every item.
                if (repo != null) {
                    DsButton(
                        "Open repo",
                        remember(context, repo, say) { ProblemReaderOpenUrlAction(context, repo, say) },
                        style = DsButtonStyle.Ghost,
                    )
                }
                DsButton(
                    "Copy",
                    remember(context, code, say) { ProblemReaderCopyAction(context, code, say) },
                    style = DsButtonStyle.Ghost,
                )
            }
            val note =
                element.str("note")
            if (note != null) {
                Text(
                    note,
                    color = textLo,
                    style = Ds.type.caption,
                )
            }
            // A missing lang, runtime or memory shows as a dash, and localDay receives null when
            // submittedAt is absent. For example, lang "kotlin" with nothing else gives "kotlin ·
            // - · - · " plus localDay's result.
            val meta =
                "${element.str("lang") ?: "-"} · ${element.str("runtime") ?: "-"} · ${element.str("memory") ?: "-"} · " +
                    localDay(element.str("submittedAt"))
            Text(
                meta,
                color = textLo,
                style = Ds.type.caption,
            )
            // The code block reuses the same lang field, which may be null.
            CodeBlock(code, element.str("lang"), Modifier.fillMaxWidth(1.0f))
        }
    }
}

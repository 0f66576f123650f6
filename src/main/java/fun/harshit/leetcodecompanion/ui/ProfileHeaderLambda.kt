/*
 * Renders the profile header row of a lazy list from one JSON element: a heading line, then an
 * optional dimmer narrative line below it.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.textLo
import kotlinx.serialization.json.JsonElement

internal class ProfileHeaderLambda(val p: JsonElement) {
    @Composable
    operator fun invoke(`receiver`: LazyItemScope) {
        ScopeTag()
        // A missing grade shows as a dash and a missing label as empty text, so grade A with no
        // label reads "A · ".
        Text(
            "${str(p, "grade") ?: "-"} · ${str(p, "label") ?: ""}",
            style = Ds.type.heading
        )
        // The narrative is optional and only shown when present.
        str(p, "narrative")?.let {
            Text(it, color = textLo, style = Ds.type.body)
        }
    }
}

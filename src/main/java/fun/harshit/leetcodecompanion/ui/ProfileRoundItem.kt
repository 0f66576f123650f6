/*
 * Renders one round row per lazy-list index, with the round name, its score and its label in
 * parentheses, all read from a JSON element.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.Ds
import kotlinx.serialization.json.JsonElement

internal class ProfileRoundItem(val items: List<Any?>) {
    @Composable
    operator fun invoke(
        `receiver`: LazyItemScope,
        index: Int
    ) {
        // Each entry must be a Pair whose second value is a JsonElement, and the first value is
        // ignored; a null or any other shape makes these casts throw.
        val c = items[index] as
                Pair<*, *>
        val r = c.second as
                JsonElement
        Text(
            "${str(r, "round")}: ${int(
                r,
                "score"
            )}" +
                " (${str(r, "label")})",
            style = Ds.type.body
        )
    }
}

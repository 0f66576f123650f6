package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

/**
 * The exam detail's problem row: its title (or slug), difficulty and status. A problem may arrive
 * as a bare slug.
 */
internal object ComposableSingletonsStats2 {
    internal val lambda1: @Composable (JsonElement) -> Unit = { p ->
        StatMiniRow(
            title = str(p, "title") ?: str(p, "titleSlug") ?: (p as? JsonPrimitive)?.content ?: "-",
            difficulty = str(p, "difficulty"),
            right = str(p, "status"),
        )
    }
}

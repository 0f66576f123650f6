/*
 * Renders the Solved section of a profile list from a JSON object: a summary line with the solved,
 * attempted, last-7-day and last-30-day counts, then one dimmer line per difficulty.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.textLo
import kotlinx.serialization.json.JsonObject

internal class ProfileSolvedLambda(val t: JsonObject) {
    @Composable
    operator fun invoke(`receiver`: LazyItemScope) {
        SectionTitle("Solved")
        val solved = int(t, "solved")
        val attempted = int(t, "attempted")
        Text(
            "$solved solved of " +
                "$attempted attempted · last 7d " +
                "${int(t, "last7")} · last 30d " +
                "${int(t, "last30")}",
            style = Ds.type.body
        )
        // Difficulties always appear in EASY, MEDIUM, HARD order, and any one for which obj yields
        // null is skipped, so an object with only a HARD entry gives a single line.
        for (dk in listOf("EASY", "MEDIUM", "HARD")) {
            val bd =
                obj(obj(t, "byDifficulty"), dk)
                    ?: continue
            Text(
                "$dk: ${int(bd, "solved")}/" +
                    "${int(bd, "total")}",
                color = textLo,
                style = Ds.type.body
            )
        }
    }
}

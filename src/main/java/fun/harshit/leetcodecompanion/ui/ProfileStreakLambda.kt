/*
 * Renders one streak line in a lazy list: the current streak, the longest streak in parentheses
 * and the total active days, each read as an integer field of the object.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.Ds
import kotlinx.serialization.json.JsonObject

internal class ProfileStreakLambda(val a: JsonObject) {
    @Composable
    operator fun invoke(`receiver`: LazyItemScope) {
        Text(
            "Streak ${int(a, "currentStreak")}" +
                " (best ${int(a, "longestStreak")})" +
                " · ${int(a, "totalActiveDays")}" +
                " active days",
            style = Ds.type.body
        )
    }
}

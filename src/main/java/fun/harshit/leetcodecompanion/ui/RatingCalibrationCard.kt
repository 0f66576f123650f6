/*
 * Draws a scatter card that compares the tracker's rating of each problem with the community
 * rating. The card's subtitle shows the problem count and the correlation. Each point is a Triple
 * of community rating, tracker rating and difficulty colour, passed to Scatter with the axis
 * labels in that order.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import kotlinx.serialization.json.JsonElement

class RatingCalibrationCard(
    private val cal: JsonElement,
) {
    @Composable
    operator fun invoke() {
        val count = str(cal, "count")

        // A missing correlation prints as 0.00, and the value is rounded to two places, so 0.834
        // shows as 0.83.
        val corr = dbl(cal, "correlation")
        ChartCard(
            title = "Your rating vs community rating",
            subtitle = "$count problems · correlation ${"%.2f".format(corr ?: 0.0)}",
        ) {
            // Only points that carry both ratings are plotted
            val points = arr(cal, "points").mapNotNull { p ->
                val zerotracRating = dbl(p, "zerotracRating")
                val trackerRating = dbl(p, "trackerRating")
                if (zerotracRating != null && trackerRating != null)
                    Triple(zerotracRating, trackerRating, difficultyColor(str(p, "difficulty")))
                else null
            }
            Scatter(
                points,
                "community (zerotrac)",
                "your tracker rating",
            )
        }
    }
}

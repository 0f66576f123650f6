/*
 * Wraps the rating, topics and sort inputs in a card titled "Rating and topics", passing the
 * caller's four states through unchanged so every edit reaches the caller.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun RatingAndTopicsCard(
    topics: MutableState<String>,
    ratingMin: MutableState<String>,
    ratingMax: MutableState<String>,
    sort: MutableState<String>,
) {
    ChartCard(title = "Rating and topics") {
        RatingAndTopicsContent(
            topics = topics,
            ratingMin = ratingMin,
            ratingMax = ratingMax,
            sort = sort,
        )
    }
}

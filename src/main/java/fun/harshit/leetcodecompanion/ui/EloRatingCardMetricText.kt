/*
 * Renders a rating metric as body text merged with dsTabular, coloured with the caller's tone.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.dsTabular
import `fun`.harshit.leetcodecompanion.data.RatingMetric
import `fun`.harshit.leetcodecompanion.data.shown

@Composable
internal fun EloRatingCardMetricText(metric: RatingMetric, tone: Color) {
    // If shown returns null for this metric, a single dash is displayed instead.
    Text(
        text = shown(metric) ?: "-",
        style = Ds.type.body.merge(dsTabular),
        color = tone,
    )
}

/*
 * Wraps DifficultyContent, fed the summary object and optional bands, in a titled ChartCard, so
 * the whole card can be handed around and invoked as a plain composable lambda.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import kotlinx.serialization.json.JsonObject

/** "Difficulty for you" card: odds of solving the remaining questions. */
internal class DifficultyCard(
    private val sum: JsonObject,
    private val bands: JsonObject?,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ChartCard(
            "Difficulty for you",
            "Odds you solve the remaining questions",
        ) {
            DifficultyContent(sum, bands)
        }
    }
}

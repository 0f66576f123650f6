/*
 * Draws three toggles for untilStopped, notifyAnswers and keepAwake in ReliabilitySettings. Each
 * change is sent to onRel as a copy of rel with one field replaced. All three callbacks use the
 * same keys, so each starts from the rel passed in this composition.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import `fun`.harshit.core.ds.DsToggleRow
import `fun`.harshit.leetcodecompanion.ambient.ReliabilitySettings

internal class RecorderScheduleContentLambda18(
    private val rel: ReliabilitySettings,
    private val onRel: (ReliabilitySettings) -> Unit,
) {
    @Composable
    fun invoke() {
        val rel = this@RecorderScheduleContentLambda18.rel
        val onRel = this@RecorderScheduleContentLambda18.onRel
        val untilStopped: Boolean = rel.untilStopped
        // rel must be a key. Suppose notifyAnswers is switched on and this lambda still held the
        // old rel: toggling untilStopped would copy that old rel and switch notifyAnswers back
        // off.
        val onChange =
            remember(
                onRel,
                rel,
            ) {
                { it: Boolean -> onRel(rel.copy(untilStopped = it)) }
            }
        DsToggleRow(
            label = "Listen until I stop",
            checked = untilStopped,
            onChange = onChange,
            description = "On: the 24 h session ceiling rolls over and listening goes on. Off: it stops at the session limit.",
        )
        // This follows the same copy pattern as above, changing only notifyAnswers.
        val notifyAnswers: Boolean = rel.notifyAnswers
        val onChange2 =
            remember(
                onRel,
                rel,
            ) {
                { it: Boolean -> onRel(rel.copy(notifyAnswers = it)) }
            }
        DsToggleRow(
            label = "Notify me on this phone when the assistant answers",
            checked = notifyAnswers,
            onChange = onChange2,
            description = "A heads-up notification with the answer the moment it is ready (Live mode only). Your watch can mirror it. Max one every 30 s.",
        )
        // This follows the same pattern again, changing only keepAwake.
        val keepAwake: Boolean = rel.keepAwake
        val onChange3 =
            remember(
                onRel,
                rel,
            ) {
                { it: Boolean -> onRel(rel.copy(keepAwake = it)) }
            }
        DsToggleRow(
            label = "Keep CPU awake while listening",
            checked = keepAwake,
            onChange = onChange3,
            description = "Holds a wake lock only while listening, so deep sleep does not pause capture. Uses some battery.",
        )
    }
}

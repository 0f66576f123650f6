/*
 * Renders four report chips, none ever shown as selected, that each send a fixed key through the
 * one onReport callback. Each tap handler is remembered against onReport, so recomposition reuses
 * the same lambdas until a different callback is passed.
 */
package `fun`.harshit.leetcodecompanion.ui.study.reels

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import `fun`.harshit.core.ds.DsChip

/**
 * The four feedback chips — Incorrect / Confusing / Too fast / Too easy — each relaying its
 * report key through `onReport`.
 *
 * @param onReport relay a user-reported issue by its key.
 */
internal class FeedbackChipsContent(
    private val onReport: (String) -> Unit,
) {
    @Composable
    operator fun invoke() {
        // selected is hard-coded to false, so these chips act as one-tap report buttons. The key
        // sent is an internal snake_case token, separate from the visible label and the
        // accessibility description.
        DsChip(
            "Incorrect",
            selected = false,
            onClick =
                remember(onReport) {
                    { onReport("incorrect") }
                },
            contentDescription = "Report: this is incorrect",
        )
        DsChip(
            "Confusing",
            selected = false,
            onClick =
                remember(onReport) {
                    { onReport("confusing") }
                },
            contentDescription = "Report: this is confusing",
        )
        DsChip(
            "Too fast",
            selected = false,
            onClick =
                remember(onReport) {
                    { onReport("too_fast") }
                },
            contentDescription = "Report: too fast",
        )
        DsChip(
            "Too easy",
            selected = false,
            onClick =
                remember(onReport) {
                    { onReport("too_easy") }
                },
            contentDescription = "Report: too easy",
        )
    }
}

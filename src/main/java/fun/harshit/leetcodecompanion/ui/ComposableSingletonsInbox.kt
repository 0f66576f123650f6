/*
 * Holds the fixed items of the inbox list: an empty-state card that points the user to Alerts, and
 * a one-line hint about swipe and hold gestures, each kept as one shared lambda.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.DsEmpty
import `fun`.harshit.core.ds.DsHint

internal object ComposableSingletonsInbox {
    internal val lambda1: @Composable LazyItemScope.() -> Unit = {
        DsEmpty(
            glyph = "\uD83D\uDCEC",
            title = "Nothing yet",
            body = "Pick companies in Alerts and you'll see new interview " +
                "questions, daily challenges and contests here.",
        )
    }

    internal val lambda2: @Composable LazyItemScope.() -> Unit = {
        DsHint("Swipe left to delete. Hold a card for more options.")
    }
}

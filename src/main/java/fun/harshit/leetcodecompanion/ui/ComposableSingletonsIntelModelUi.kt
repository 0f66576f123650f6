/*
 * Holds fixed composable pieces for the Predict screen: a four-line shimmer placeholder, an
 * "Updating..." label in violet, an empty column body and a bottom spacer. The busyContent and
 * endContent extensions below reach lambda2 and lambda4. Each extension passes its own
 * LazyItemScope on as the lambda's receiver, so callers can use them directly as list items.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsShimmer
import `fun`.harshit.core.ds.violet

internal object ComposableSingletonsIntelModelUi {
    internal val lambda1: @Composable ColumnScope.() -> Unit = { DsShimmer(lines = 4) }

    internal val lambda2: @Composable LazyItemScope.() -> Unit = {
        Text(
            "Updating...", color = violet, style = Ds.type.secondary,
        )
    }

    /**
     * Renders nothing, so any column slot given this lambda stays empty.
     */
    internal val lambda3: @Composable ColumnScope.() -> Unit = {}

    /**
     * The empty Spacer gets Ds.space.xl of padding on every side, so it takes up twice that value
     * in both height and width.
     */
    internal val lambda4: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.padding(Ds.space.xl))
    }
}

/** The "Updating..." line shown above the previous results while a refit runs. */
@Composable
internal fun LazyItemScope.busyContent() = ComposableSingletonsIntelModelUi.lambda2(this)

/** The bottom spacer of the Predict list. */
@Composable
internal fun LazyItemScope.endContent() = ComposableSingletonsIntelModelUi.lambda4(this)

/*
 * Composable wrapper that passes a nullable JSON state, a full-size modifier, a progress-indicator
 * slot and a content slot to DsLoadSwap.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.DsLoadSwap
import kotlinx.serialization.json.JsonElement

internal class LoaderBody(
    val data: MutableState<JsonElement?>,
    val content: @Composable (JsonElement) -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Reading the Compose state during composition makes this body recompose whenever data is
        // replaced.
        val d = data.value
        DsLoadSwap(
            d,
            Modifier.fillMaxSize(),
            { CircularProgressIndicator() },
            { content(it) },
        )
    }

}

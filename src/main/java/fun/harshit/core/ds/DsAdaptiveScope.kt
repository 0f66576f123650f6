package `fun`.harshit.core.ds

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/**
 * Adaptive layout tokens for responsive surfaces, plus the current [DsWindow].
 */
object DsAdaptiveScope {
    val pageMaxWidth = 640.dp
    val minCell = 300.dp
    /**
     * Composable, so it can only be called during composition.
     */
    @Composable fun window(): DsWindow = rememberDsWindow()
}

/** The adaptive tokens as `Ds.adaptive`. */
val Ds.adaptive: DsAdaptiveScope get() = DsAdaptiveScope

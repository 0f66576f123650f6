package `fun`.harshit.core.ds

import androidx.compose.runtime.DisposableEffectResult

/**
 * Puts the previous colour source back on [Look] when the gallery leaves composition.
 */
class DsClarityGalleryInlinedOnDispose(
    private val previous: (() -> Pack?)?,
) : DisposableEffectResult {
    /**
     * Runs once when the effect leaves composition and reinstates [previous] as the source.
     */
    override fun dispose() { Look.source = previous }
}

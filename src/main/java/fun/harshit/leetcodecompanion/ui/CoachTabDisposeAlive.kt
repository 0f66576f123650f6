/*
 * Dispose result that sets the first element of a shared flag array to false.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.DisposableEffectResult

internal class DisposeAlive(private val alive: BooleanArray) : DisposableEffectResult {
    override fun dispose() { alive[0] = false }
}

/*
 * Draws a violet check icon when on is true and nothing at all when it is false.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.DsIcon
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.violet

// Check tick only when on.

internal class SubscribeCheckIcon(private val on: Boolean) {
    @Composable
    operator fun invoke() {
        if (on) {
            DsIcon(DsIcons.check, null, tint = violet)
        }
    }
}

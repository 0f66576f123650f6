/*
 * Draws a violet border around a field only while it has focus, with the focus flag kept per
 * element.
 */
package `fun`.harshit.core.ds

import androidx.compose.foundation.border
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Shape

/** Violet focus outline for borderless fields. */
internal fun Modifier.dsFocusRing(shape: Shape): Modifier = composed {
    // Remembered inside composed, so each element using this modifier keeps its own flag; a change
    // recomposes the chain and adds or removes the border.
    var focused by remember { mutableStateOf(false) }
    onFocusChanged { focused = it.isFocused }
        .then(if (focused) Modifier.border(Ds.border.strong, violet, shape) else Modifier)
}

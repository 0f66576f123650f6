package `fun`.harshit.core.ds

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** Explicit open/close control for a context menu. */
@Stable
class DsContextMenuState {
    /**
     * Backed by Compose state, so writing open recomposes its readers.
     */
    var open: Boolean by mutableStateOf(false)
}

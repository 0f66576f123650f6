/*
 * Wires the showcase's two buttons to the caller's flags: one sets alert to true and the other
 * sets oldSheet to true.
 */
package `fun`.harshit.core.ds

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
internal fun DsClarityAlertContent(
    alert: MutableState<Boolean>,
    oldSheet: MutableState<Boolean>,
) {
    RestyledShowcase(
        showAlert = remember { { alert.value = true } },
        openSheet = remember { { oldSheet.value = true } },
    )
}

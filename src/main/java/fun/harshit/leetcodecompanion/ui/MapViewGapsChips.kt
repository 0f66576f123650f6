/*
 * Two mutually exclusive chips drive one boolean: Overlay is selected when gaps is false, and Gaps
 * only when it is true.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import `fun`.harshit.core.ds.DsChip

@Composable
internal fun MapViewGapsChips(gaps: MutableState<Boolean>) {
    DsChip("Overlay", !gaps.value, { gaps.value = false })
    DsChip("Gaps only", gaps.value, { gaps.value = true })
}

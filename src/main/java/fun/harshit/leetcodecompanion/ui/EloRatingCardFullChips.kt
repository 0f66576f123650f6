package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import `fun`.harshit.core.ds.DsChip

// The dated chip is selected while the cut applies; picking it turns full history off.
@Composable
internal fun EloRatingCardFullChips(useCut: Boolean, full: MutableState<Boolean>) {
    DsChip("Since 15 Jun 2026", useCut, { full.value = false })
    // Exactly one chip shows as selected, since the two take opposite flags.
    DsChip("Full history", !useCut, { full.value = true })
}

package `fun`.harshit.core.ds

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** Theme rows of the theme sheet; the row of the active look is marked, a row picks its look and closes the sheet. */
internal class GalleryBodyThemeGroups(
    private val sheetVisible: MutableState<Boolean>,
    private val onTabChange: (Int) -> Unit,
) {
    /**
     * A single lambda is shared by both rows and passed as trailing only to the row that matches
     * the current look.
     */
    private val selectedMark: @Composable () -> Unit = { Text("\u2713") }

    private fun hideSheetForLight(sheetVisible: MutableState<Boolean>) {
        sheetVisible.value = false
    }

    private fun hideSheetForDark(sheetVisible: MutableState<Boolean>) {
        sheetVisible.value = false
    }

    @Composable
    operator fun invoke() {
        // Exactly one row carries the mark: Light when Look.p.dark is false, Dark when it is true.
        DsGroupRow(
            title = "Clarity Light",
            trailing = if (Look.p.dark) null else selectedMark,
            onClick = { onTabChange(0); hideSheetForLight(sheetVisible) }
        )
        DsGroupRow(
            title = "Clarity Dark",
            trailing = if (Look.p.dark) selectedMark else null,
            onClick = { onTabChange(1); hideSheetForDark(sheetVisible) }
        )
    }
}

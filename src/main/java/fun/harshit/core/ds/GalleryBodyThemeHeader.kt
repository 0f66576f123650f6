package `fun`.harshit.core.ds

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** Content of the theme sheet: a header whose actions close the sheet, then the theme rows. */
internal class GalleryBodyThemeHeader(
    private val sheetVisible: MutableState<Boolean>,
    private val onTabChange: (Int) -> Unit,
) {
    private fun onHeaderBack(sheetVisible: MutableState<Boolean>) {
        sheetVisible.value = false
    }

    private fun onHeaderClose(sheetVisible: MutableState<Boolean>) {
        sheetVisible.value = false
    }

    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Back and close both set the visibility flag false, so either one dismisses the sheet.
        DsSheetHeader(
            title = "Theme",
            leading = { onHeaderBack(sheetVisible) },
            trailing = { onHeaderClose(sheetVisible) }
        )
        // The rows get the same visibility state, so picking a theme row also closes this sheet; the row picks the
        // gallery's Light (0) or Dark (1) preset.
        DsInsetGroup(
            content = { GalleryBodyThemeGroups(sheetVisible, onTabChange)() }
        )
    }
}

/*
 * Renders a headline, a subhead and a full-width Done button inside a sheet's column. The instance
 * keeps the caller's visibility state, and the button's click sets that state to false.
 */
package `fun`.harshit.core.ds

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

/** Content of the restyled sheet demo; "Done" closes the sheet. */
internal class GalleryBodySheetDone(
    private val sheetVisible: MutableState<Boolean>
) {
    /**
     * Only ever sets false, so extra taps leave the state as it is.
     */
    private fun dismissSheet(sheetVisible: MutableState<Boolean>) {
        sheetVisible.value = false
    }

    /**
     * Calling the instance as instance(scope) emits the headline, then the subhead, then the
     * button.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Text(
            text = "DsSheet",
            modifier = Modifier.padding(vertical = Ds.space.s),
            color = textHi,
            style = Ds.type.headline
        )
        Text(
            text = "Same call, restyled: grabber, large corner, calm scrim.",
            color = textLo,
            style = Ds.type.subhead
        )
        DsButton(
            text = "Done",
            onClick = { dismissSheet(sheetVisible) },
            modifier = Modifier.padding(top = Ds.space.l).fillMaxWidth()
        )
    }
}

package `fun`.harshit.core.ds

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

/** Trailing chevron of the dropdown anchor, turned by the current [rot] value. */
@Composable
internal fun DsDropdownChevron(rot: State<Float>) {
    // rot.value is read inside graphicsLayer, so a changing angle only redraws the layer and does
    // not recompose the icon.
    DsIcon(
        DsIcons.ChevronDown,
        null,
        Modifier
            .padding(end = Ds.space.m)
            .graphicsLayer { rotationZ = rot.value },
        TextLo,
    )
}

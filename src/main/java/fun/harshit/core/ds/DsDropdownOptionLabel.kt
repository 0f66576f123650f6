package `fun`.harshit.core.ds

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

/** Label of a dropdown option; the selected one is violet and medium weight. */
@Composable
internal fun <T> DsDropdownOptionLabel(optionLabel: (T) -> String, option: T, selected: Boolean) {
    // optionLabel is called on every recomposition, so it should stay cheap and free of side
    // effects.
    Text(
        optionLabel(option),
        color = if (selected) Violet else TextHi,
        fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal,
        style = Ds.type.body,
    )
}

package `fun`.harshit.core.ds

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Text glyph slot of a menu row. */
@Composable
internal fun DsMenuGlyphSlot(glyph: String) {
    // Uses the same body style as the row label, so both match in size.
    Text(glyph, style = Ds.type.body)
}

/*
 * Fixed colors for the watch screen: four constant shades, plus one accent color picked by a
 * WatchAccent value.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.ui.graphics.Color

object WatchPalette {
    val face = Color(0xFF0A0A0CL)
    val rim = Color(0xFF26262BL)
    val text = Color(0xFFF2F2F4L)
    val dim = Color(0xFF9A9AA3L)

    /**
     * The when has no else branch, so every accent needs its own branch here.
     */
    fun accent(a: WatchAccent) = when (a) {
        WatchAccent.Amber -> Color(0xFFFFB02EL)
        WatchAccent.Blue -> Color(0xFF4DA3FFL)
        WatchAccent.Violet -> Color(0xFFA78BFAL)
        WatchAccent.Green -> Color(0xFF3DDC84L)
        WatchAccent.Red -> Color(0xFFFF5C5CL)
        WatchAccent.White -> Color(0xFFFFFFFFL)
    }
}

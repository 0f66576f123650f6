/*
 * Computes WCAG contrast: lin linearizes each sRGB channel, luminance weights the channels, and
 * ratio divides the lighter luminance plus 0.05 by the darker plus 0.05.
 */
package `fun`.harshit.core.ds

import androidx.compose.ui.graphics.Color
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

/** WCAG relative-luminance contrast checks (pure math). */
internal object DsContrast {

    private fun lin(c: Float): Double {
        val x = c.toDouble()
        return if (x <= 0.03928) x / 12.92 else ((x + 0.055) / 1.055).pow(2.4)
    }

    fun luminance(c: Color): Double =
        0.2126 * lin(c.red) + 0.7152 * lin(c.green) + 0.0722 * lin(c.blue)

    fun ratio(a: Color, b: Color): Double {
        val la = luminance(a)
        val lb = luminance(b)
        val hi = max(la, lb)
        val lo = min(la, lb)
        // White on black gives 1.05/0.05 = 21, the maximum; identical colours give 1.
        return (hi + 0.05) / (lo + 0.05)
    }

    fun ratioArgb(a: Int, b: Int): Double = ratio(Color(a), Color(b))
}

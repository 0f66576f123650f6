package `fun`.harshit.core.ds

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp

fun getInk() = Look.p.ink
fun getInkRaised() = Look.p.inkRaised
fun getCardBg() = Look.p.card
fun getLine() = Look.p.line
fun getTextHi() = Look.p.textHi
fun getTextLo() = Look.p.textLo
fun getTextDim() = Look.p.textDim
fun getViolet() = Look.p.accent
fun getVioletDeep() = Look.p.accentDeep
fun getUp() = getOk()
fun getDown() = getBad()
fun getOk() = Look.p.up
fun getBad() = Look.p.down
fun getAmber() = Look.p.warn
fun getInfo() = Look.p.info
fun getLive() = getBad()
fun getCandleUp() = Look.p.candleUp
fun getCandleDown() = Look.p.candleDown
fun getChartInk() = Look.p.chartInk
fun getChartSeries(): List<Color> = Look.p.series
fun getWarn() = getAmber()

/** Heat ramp 0f..1f across three stops (down → warn → up). */
fun heat(k: Float): Color {
    // Out-of-range input clamps, so negatives read as down and values above 1 as up.
    val t = k.coerceIn(0f, 1f)
    return if (t < 0.5f) {
        // Each half spans 0..1, so k = 0.25 gives 0.5, halfway from down to warn, and 0.5 itself
        // is pure warn.
        lerp(getDown(), getWarn(), t * 2f)
    } else {
        lerp(getWarn(), getUp(), (t - 0.5f) * 2f)
    }
}

/** Blends `c` 35% toward the high-emphasis text colour. */
fun onTint(c: Color): Color = lerp(c, getTextHi(), 0.35f)

/**
 * Matching ignores case; null or an unknown label falls back to low-emphasis text.
 */
fun diffColor(d: String?): Color = when (d?.lowercase()) {
    "easy" -> getOk()
    "medium" -> getAmber()
    "hard" -> getBad()
    else -> getTextLo()
}

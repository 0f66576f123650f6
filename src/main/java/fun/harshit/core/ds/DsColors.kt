/*
 * Exposes named colours as top-level getters that read Look.p on every access, so nothing is
 * cached here. Aliases chain, so up resolves through ok to Look.p.up and live resolves through
 * bad. The helper functions blend these colours into a heat ramp, a tint and difficulty labels.
 */
package `fun`.harshit.core.ds

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp

val ink: Color get() = Look.p.ink
val inkRaised: Color get() = Look.p.inkRaised
val cardBg: Color get() = Look.p.card
val line: Color get() = Look.p.line
val textHi: Color get() = Look.p.textHi
val textLo: Color get() = Look.p.textLo
val textDim: Color get() = Look.p.textDim
val violet: Color get() = Look.p.accent
val violetDeep: Color get() = Look.p.accentDeep
val up: Color get() = ok
val down: Color get() = bad
val ok: Color get() = Look.p.up
val bad: Color get() = Look.p.down
val amber: Color get() = Look.p.warn
val info: Color get() = Look.p.info
val live: Color get() = bad
val candleUp: Color get() = Look.p.candleUp
val candleDown: Color get() = Look.p.candleDown
val chartInk: Color get() = Look.p.chartInk
val chartSeries: List<Color> get() = Look.p.series
val warn: Color get() = amber

/** Heat ramp 0f..1f across three stops (down → warn → up). */
fun heat(k: Float): Color {
    // Clamping makes an out-of-range k such as 1.7f give pure up. A value of k = 0.25f gives
    // lerp(down, warn, 0.5f), halfway between the two. At exactly 0.5f the second branch starts at
    // pure warn.
    val t = k.coerceIn(0f, 1f)
    return if (t < 0.5f) {
        lerp(down, warn, t * 2f)
    } else {
        lerp(warn, up, (t - 0.5f) * 2f)
    }
}

/** Blends `c` 35% toward the high-emphasis text colour. */
fun onTint(c: Color): Color = lerp(c, textHi, 0.35f)

/**
 * Matching is case-insensitive, so "Hard" maps to bad. A null label or any unlisted label falls
 * back to textLo.
 */
fun diffColor(d: String?): Color = when (d?.lowercase()) {
    "easy" -> ok
    "medium" -> amber
    "hard" -> bad
    else -> textLo
}

package `fun`.harshit.core.ds

import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

// The palette under its capitalised names; each reads the same look as its lower-case twin in DsColors.kt.
val Ink: Color get() = ink
val InkRaised: Color get() = inkRaised
val CardBg: Color get() = cardBg
val Line: Color get() = line
val TextHi: Color get() = textHi
val TextLo: Color get() = textLo
val TextDim: Color get() = textDim
val Violet: Color get() = violet
val VioletDeep: Color get() = violetDeep
val Up: Color get() = up
val Down: Color get() = down
val Ok: Color get() = ok
val Bad: Color get() = bad
val Amber: Color get() = amber
val Info: Color get() = info
val Live: Color get() = live
val CandleUp: Color get() = candleUp
val CandleDown: Color get() = candleDown
val ChartInk: Color get() = chartInk
val ChartSeries: List<Color> get() = chartSeries
val Warn: Color get() = warn

/** A quiet note line inside a card. */
@Composable
fun CardNote(text: String, modifier: Modifier = Modifier, color: Color = textLo) {
    Text(text, modifier = modifier, style = Ds.type.secondary, color = color)
}

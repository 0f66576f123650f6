package `fun`.harshit.core.ds

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * The shared type scale — one set for the whole app.
 *
 * **Three voices** carry names and headings:
 *
 *  - [heading] — display copy and headings.
 *  - [body]    — sheet titles, tile names, prose.
 *  - [label]   — buttons, meta copy, eyebrows — the utility voice.
 *
 * **[num] carries numbers**: [tabular] sets it with tabular figures, so every digit
 * has the same width and the timer and the drum never twitch as a digit changes.
 *
 * **Clarity tier:** with clarityStyle set, [display] / [title] / [headingS] / [bodyS] /
 * [secondary] / [caption] come from [ClarityScale], and [labelS] / [button] from its
 * legacy styles.
 *
 * Every size carries [scale].
 */
class TypeSet(
    heading: FontFamily?,
    body: FontFamily?,
    label: FontFamily?,
    /**
     * Figure-oriented voice (a face built with tabular figures) for the big numeric
     * heroes and the chart ticks.
     */
    figure: FontFamily?,
    val num: FontFamily?,
    private val scale: Float = 1f,
    /** Routes the text roles through [ClarityScale] instead of the local styles.
     *  Default false = local styles. */
    clarityStyle: Boolean = false,
) {
    /** The full type set the clarity tier reads from, built on first use. */
    val clarity: ClarityScale by lazy { ClarityScale(heading, body, label, figure, scale) }

    /** Screen hero and sheet title. */
    val display = if (clarityStyle) clarity.title1
                  else TextStyle(fontFamily = heading, fontWeight = FontWeight.Bold,
                                 fontSize = 28.sp.scaled(), lineHeight = 34.sp.scaled())

    /** Card titles, stepped above the headline at 20/26. */
    val title = if (clarityStyle) clarity.title3
                else TextStyle(fontFamily = heading, fontWeight = FontWeight.Medium,
                               fontSize = 20.sp.scaled(), lineHeight = 26.sp.scaled())

    /** Section headings and the most prominent tile names. */
    val headingS = if (clarityStyle) clarity.headline
                   else TextStyle(fontFamily = heading, fontWeight = FontWeight.Medium,
                                  fontSize = 16.sp.scaled(), lineHeight = 22.sp.scaled())

    /** Sheet titles, description prose, most tile names. */
    val bodyS = if (clarityStyle) clarity.callout
                else TextStyle(fontFamily = body,
                               fontSize = 14.sp.scaled(), lineHeight = 20.sp.scaled())

    /** Quiet copy: tile detail lines, rest notes, helper text. */
    val secondary = if (clarityStyle) clarity.footnote
                    else TextStyle(fontFamily = body,
                                   fontSize = 12.sp.scaled(), lineHeight = 16.sp.scaled())

    /** Buttons, the eyebrow, meta copy — the utility voice. */
    val labelS = if (clarityStyle) clarity.legacy("label")!!
                 else TextStyle(fontFamily = label, fontWeight = FontWeight.Medium,
                                fontSize = 13.sp.scaled(), lineHeight = 18.sp.scaled())

    /** Captions and badge text. */
    val caption = if (clarityStyle) clarity.caption1
                  else TextStyle(fontFamily = label,
                                 fontSize = 11.sp.scaled(), lineHeight = 14.sp.scaled())

    /** Axis tick labels on the chart. */
    val tick = TextStyle(fontFamily = figure,
                         fontSize = 10.sp.scaled(), lineHeight = 12.sp.scaled())

    /** The button voice alone — one step above [labelS]. */
    val button = if (clarityStyle) clarity.legacy("button")!!
                 else TextStyle(fontFamily = label, fontWeight = FontWeight.Medium,
                                fontSize = 14.sp.scaled(), lineHeight = 18.sp.scaled())

    /** Non-text mark sized in text metrics (chevrons, checks, plus, indicators). */
    val glyph = TextStyle(fontSize = 16.sp.scaled(), lineHeight = 22.sp.scaled())

    /**
     * A hero figure sized as a font *size*, for a dial's centre.
     */
    val hero = TextStyle(fontSize = 40.sp.scaled(), lineHeight = 48.sp.scaled())

    /**
     * A display-sized hero figure in the figure voice, with tabular figures.
     * Separate from [hero] (a ring's dial size) so the two never have to agree.
     */
    val figure = TextStyle(fontFamily = figure, fontWeight = FontWeight.Bold,
                           fontSize = 28.sp.scaled(), lineHeight = 34.sp.scaled(),
                           fontFeatureSettings = "tnum")

    /**
     * Tabular figures: the drum and the timer must not re-flow as digits change.
     */
    val tabular = TextStyle(fontFamily = num, fontFeatureSettings = "tnum")

    /** Multiplies an sp size by [scale]. */
    private fun TextUnit.scaled(): TextUnit = (value * scale).sp
}

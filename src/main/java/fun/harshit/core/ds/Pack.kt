package `fun`.harshit.core.ds

import androidx.compose.ui.graphics.Color

/**
 * ONE theme: palette + type + shapes + spacing + chart palette + fx + aurora,
 * bundled as one named thing.
 *
 * [dark] tells which variant this palette block was authored for.
 */
class Pack(
    val rev: String,
    val id: String,
    val dark: Boolean,

    // surfaces + text
    val ink: Color,
    val inkRaised: Color,
    val card: Color,
    val line: Color,
    val textHi: Color,
    val textLo: Color,
    val textDim: Color,
    val outline: Color,
    val raisedHigh: Color,

    // accent + semantics
    val accent: Color,
    val accentDeep: Color,
    val up: Color,
    val down: Color,
    val warn: Color,
    val info: Color,

    // chart palette
    val series: List<Color>,
    val candleUp: Color,
    val candleDown: Color,
    val chartInk: Color,

    // shape, spacing, type
    val shapes: ShapeSet,
    val space: SpaceSet,
    val type: TypeSet,

    // surface effects + aurora
    val glassAlpha: Float,
    val borderStyle: Int,
    val sheen: Boolean,
    val shadow: Boolean,
    val aurora: AuroraMode,
    /** Per-theme aurora stop colors. */
    val auroraBase: List<Color>,
    val cloudMul: Float,
    /** Screen-FX switches. */
    val fx: ThemeExtras = ThemeExtras.DEFAULT,
)

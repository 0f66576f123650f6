/*
 * Fixed Compose text styles, sized in sp, for clock faces and numeric readouts; most set the tnum
 * feature so every digit takes the same width and a changing time never shifts the layout.
 */
package `fun`.harshit.core.ds

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** Pre-composed text styles for the launcher's clocks and numeric readouts. */
object LauncherType {
    /**
     * The largest clock, at 54sp: the negative 1sp tracking pulls the thin digits together, and
     * the line height stays close to the font size.
     */
    val clock: TextStyle = TextStyle(
        fontSize = 54.sp,
        fontWeight = FontWeight.ExtraLight,
        fontFeatureSettings = "tnum",
        letterSpacing = -1.sp,
        lineHeight = 56.sp,
    )

    /**
     * Carries no tnum because it sets the time as words rather than digits.
     */
    val clockWords: TextStyle = TextStyle(
        fontSize = 26.sp,
        fontWeight = FontWeight.Light,
        lineHeight = 32.sp,
    )

    /** Countdown readouts — tabular so ticking digits don't shift the layout. */
    val timer: TextStyle = TextStyle(
        fontSize = 40.sp,
        fontWeight = FontWeight.Light,
        fontFeatureSettings = "tnum",
        lineHeight = 46.sp,
    )

    /**
     * A smaller clock for tighter slots, keeping the same thin weight, tight tracking and tabular
     * digits as clock.
     */
    val clockBand: TextStyle = TextStyle(
        fontSize = 40.sp,
        fontWeight = FontWeight.ExtraLight,
        fontFeatureSettings = "tnum",
        letterSpacing = -1.sp,
        lineHeight = 44.sp,
    )

    /**
     * Sits between clockBand and clockBandSmall, with a line height only 2sp above its 36sp size.
     */
    val clockCompact: TextStyle = TextStyle(
        fontSize = 36.sp,
        fontWeight = FontWeight.ExtraLight,
        fontFeatureSettings = "tnum",
        letterSpacing = -1.sp,
        lineHeight = 38.sp,
    )

    /**
     * The smallest clock of the set, at 30sp.
     */
    val clockBandSmall: TextStyle = TextStyle(
        fontSize = 30.sp,
        fontWeight = FontWeight.ExtraLight,
        fontFeatureSettings = "tnum",
        letterSpacing = -1.sp,
        lineHeight = 34.sp,
    )

    /**
     * Leaves the weight unset, so it comes from whatever style this one is merged with.
     */
    val readout: TextStyle = TextStyle(
        fontSize = 22.sp,
        fontFeatureSettings = "tnum",
        lineHeight = 28.sp,
    )
}

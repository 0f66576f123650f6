package `fun`.harshit.core.ds

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp

/** Deterministic local elevation scopes. */
object DsSurfaceScope {
    /** Cell surface color for an elevation level clamped to 0..2. */
    fun cell(level: Int = 0): Color = when (level.coerceIn(0, 2)) {
        0 -> cardBg
        // In light mode, levels 0 and 1 share cardBg. Only dark mode separates them.
        1 -> if (Look.p.dark) Look.p.raisedHigh else cardBg
        else -> if (Look.p.dark) lerp(Look.p.raisedHigh, textHi, 0.065f) else ink
    }

    /** Page wash color for an elevation level clamped to 0..2. */
    fun page(level: Int = 0): Color = when (level.coerceIn(0, 2)) {
        // Page levels mirror cell levels one step down: level 2 here matches cell level 1.
        2 -> if (Look.p.dark) Look.p.raisedHigh else cardBg
        1 -> if (Look.p.dark) cardBg else ink
        else -> ink
    }
}

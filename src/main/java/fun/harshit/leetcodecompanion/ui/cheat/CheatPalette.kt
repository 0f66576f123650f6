package `fun`.harshit.leetcodecompanion.ui.cheat

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import `fun`.harshit.core.ds.violet

// Fixed palette for the cheat tab: translucent white inks on black, accent blended from the DS violet.
private object RP {
    val bg get() = Color.Black               // page background
    val card get() = Color.White.copy(alpha = 0.09f)
    val code get() = Color.White.copy(alpha = 0.12f)
    val hi get() = Color.White.copy(alpha = 0.94f)
    val lo get() = Color.White.copy(alpha = 0.7f)
    /**
     * A fraction of 0.4 moves 40% from violet toward white, so the accent reads lighter on black.
     */
    val accent get() = lerp(violet, Color.White, 0.4f)
}

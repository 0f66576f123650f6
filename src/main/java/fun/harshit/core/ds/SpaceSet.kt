/*
 * Holds six spacing steps, xs through xxl, as Dp values.
 */
package `fun`.harshit.core.ds

import androidx.compose.ui.unit.Dp

class SpaceSet internal constructor(
    val xs: Dp, val s: Dp, val m: Dp, val l: Dp, val xl: Dp, val xxl: Dp,
)

package `fun`.harshit.core.ds

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Corner shapes of the current look: with the `continuous` corner style they are
 * [DsContinuousShape]s, otherwise the plain [Ds.shape] ones.
 */
object DsCornerShapes {
    /**
     * Compared on every read and never cached, so each shape getter below builds its shape for the
     * look in effect.
     */
    private val continuous: Boolean
        get() = Look.p.fx.corner == "continuous"

    /**
     * Concentric corner radius: the outer radius minus the padding between,
     * floored at 6dp.
     */
    fun concentric(outer: Dp, padding: Dp): Dp = (outer - padding).coerceAtLeast(6.dp)

    /** Rounded [Shape] with the [concentric] radius. */
    fun concentricShape(outer: Dp, padding: Dp): Shape =
        RoundedCornerShape(concentric(outer, padding))

    val large: Shape
        get() = if (continuous) DsContinuousShape(Ds.radius.large) else Ds.shape.large

    val medium: Shape
        get() = if (continuous) DsContinuousShape(Ds.radius.medium) else Ds.shape.medium

    /**
     * The pill shape is the same in both corner styles.
     */
    val pill: Shape
        get() = Ds.shape.pill

    /** Sheet top corners; the continuous form is built with `bottom = false`. */
    val sheetTop: Shape
        get() = if (continuous) {
            DsContinuousShape(Ds.radius.xl, bottom = false)
        } else {
            Ds.shape.sheetTop
        }

    val small: Shape
        get() = if (continuous) DsContinuousShape(Ds.radius.small) else Ds.shape.small

    val xl: Shape
        get() = if (continuous) DsContinuousShape(Ds.radius.xl) else Ds.shape.xl
}

package `fun`.harshit.core.ds

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Corner-radius scale and the shapes built from it. pill 50% is intrinsic. */
class ShapeSet internal constructor(
    val xs: Dp, val small: Dp, val medium: Dp, val large: Dp, val xl: Dp,
    pill: Dp? = null,
) {
    /**
     * Shapes are built once from the radii at construction. To get different radii, build a new
     * ShapeSet.
     */
    val xsS = RoundedCornerShape(xs)
    val smallS = RoundedCornerShape(small)
    val mediumS = RoundedCornerShape(medium)
    val largeS = RoundedCornerShape(large)
    val xlS = RoundedCornerShape(xl)

    /** Bottom-sheet top corners (xl top, flat bottom). */
    val sheetTopS = RoundedCornerShape(topStart = xl, topEnd = xl, bottomEnd = 0.dp, bottomStart = 0.dp)

    /** Full pill: the [pill] radius when given, otherwise intrinsic 50%. */
    val pillS: RoundedCornerShape = pill?.let { RoundedCornerShape(it) } ?: RoundedCornerShape(50)
}

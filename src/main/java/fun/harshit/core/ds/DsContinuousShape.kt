/*
 * Builds a rounded-rectangle outline with continuous, squircle-style corners. createOutline gets
 * the corner parameters from DsSquircleMath once, then walks the edges clockwise from the
 * top-left. Each corner is drawn by corner(), which emits three cubic segments in one shared local
 * frame and uses a mapping lambda to place them on the right corner. The top and bottom flags let
 * either pair of corners be squared off, and equals and hashCode compare the four constructor
 * values.
 */
package `fun`.harshit.core.ds

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.sqrt
import kotlin.math.tan

class DsContinuousShape(
    private val radius: Dp,
    private val smoothing: Float = 0.6f,
    private val top: Boolean = true,
    private val bottom: Boolean = true,
) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density,
    ): Outline {
        val w = size.width
        val h = size.height
        val radiusPx = with(density) { radius.toPx() }
        // Half the shorter side is passed to params as the largest usable radius; a 100×40 box
        // gives 20.
        val maxRadius = minOf(w, h) / 2f
        // A zero or negative radius, or an empty size, yields a plain rectangle and skips the path
        // math.
        if (radiusPx <= 0f || maxRadius <= 0f) {
            return Outline.Rectangle(Rect(0f, 0f, w, h))
        }

        val params = DsSquircleMath.params(radiusPx, smoothing, maxRadius)
        val path = Path()

        // Continuous-corner path: four straight edges, each followed by a squircle
        // corner that is skipped when that edge (top or bottom) is flat.
        val topLeftX = if (top) params.p else 0f
        // A flat pair of corners gets an inset of 0, so the straight edges run to the true
        // corners; with top=false the path starts at (0,0) and the top edge reaches (w,0).
        val topLeftY = if (top) params.p else 0f
        val topRightX = if (top) params.p else 0f
        val bottomRightY = if (bottom) params.p else 0f
        val bottomLeftX = if (bottom) params.p else 0f

        path.moveTo(topLeftX, 0f)                                       // start of top edge
        path.lineTo(w - topRightX, 0f)                                  // top-right corner start
        // Local (x,y) maps to (w − p + x, y), so the corner's end point, local (p,p), lands at
        // (w,p), where the right edge begins.
        corner(params, path, params.p, { x, y -> Offset(w - params.p + x, y) }, top)
        path.lineTo(w, h - bottomRightY)                                // bottom-right corner start
        corner(params, path, params.p, { x, y -> Offset(w - y, h - params.p + x) }, bottom)
        path.lineTo(bottomLeftX, h)                                     // bottom-left corner start
        corner(params, path, params.p, { x, y -> Offset(params.p - x, h - y) }, bottom)
        path.lineTo(0f, topLeftY)                                       // top-left corner start
        corner(params, path, params.p, { x, y -> Offset(y, params.p - x) }, top)
        path.close()

        return Outline.Generic(path)
    }

    private fun corner(
        params: DsSquircleMath.Params,
        path: Path,
        side: Float,
        offsetForCoordinate: (Float, Float) -> Offset,
        active: Boolean,
    ) {
        // An inactive corner emits nothing, and the next lineTo goes straight to the rectangle's
        // own corner.
        if (!active) return
        // The corner is built in a local frame (x along the edge into the corner,
        // y across it); offsetForCoordinate maps that frame onto each corner.
        // 1. Inflection chain into the circular-arc start
        path.cubicTo(
            offsetForCoordinate(params.a, 0f).x, offsetForCoordinate(params.a, 0f).y,
            offsetForCoordinate(params.a + params.b, 0f).x, offsetForCoordinate(params.a + params.b, 0f).y,
            offsetForCoordinate(params.a + params.b + params.c, params.d).x, offsetForCoordinate(params.a + params.b + params.c, params.d).y,
        )

        // 2. Circular arc
        val P4 = offsetForCoordinate(params.a + params.b + params.c + params.arcLength, params.d + params.arcLength)
        // k is the standard cubic-Bézier handle factor for a circular arc of arcMeasure degrees;
        // for 90° it is 4/3·tan(22.5°) ≈ 0.552.
        val k = (4f / 3f) * tan(Math.toRadians(params.arcMeasure.toDouble()).toFloat() / 4f)
        // These are the tangents at the arc's start and end points, taken around the centre (side
        // − radius, radius) in the local frame.
        val T1 = tangent(side - params.radius, params.radius, params.a + params.b + params.c, params.d)
        val T2 = tangent(side - params.radius, params.radius, params.a + params.b + params.c + params.arcLength, params.d + params.arcLength)
        // The handles sit k·radius forward along the start tangent and back along the end tangent,
        // so the cubic leaves and joins the arc tangentially.
        val C1 = offsetForCoordinate(params.a + params.b + params.c + k * params.radius * T1.x, params.d + k * params.radius * T1.y)
        val C2 = offsetForCoordinate(params.a + params.b + params.c + params.arcLength - k * params.radius * T2.x, params.d + params.arcLength - k * params.radius * T2.y)

        path.cubicTo(
            C1.x, C1.y,
            C2.x, C2.y,
            P4.x, P4.y,
        )

        // 3. Return inflection chain
        path.cubicTo(
            offsetForCoordinate(params.a + params.b + params.c + params.arcLength + params.d, params.d + params.arcLength + params.c).x,
            offsetForCoordinate(params.a + params.b + params.c + params.arcLength + params.d, params.d + params.arcLength + params.c).y,
            offsetForCoordinate(params.a + params.b + params.c + params.arcLength + params.d, params.d + params.arcLength + params.b + params.c).x,
            offsetForCoordinate(params.a + params.b + params.c + params.arcLength + params.d, params.d + params.arcLength + params.b + params.c).y,
            offsetForCoordinate(side, side).x, offsetForCoordinate(side, side).y,
        )
    }

    // Unit tangent of the arc at (x2, y2) around the centre (x1, y1)
    private fun tangent(
        x1: Float,
        y1: Float,
        x2: Float,
        y2: Float,
    ): Offset {
        // Rotates the centre-to-point vector a quarter turn and normalizes it; for example, (3,4)
        // gives (−0.8, 0.6).
        val dx = x2 - x1
        val dy = y2 - y1
        val length = sqrt(dx * dx + dy * dy)
        // The floor on the length avoids dividing by zero when the point coincides with the
        // centre.
        val safeLength = maxOf(length, 0.000001f)
        return Offset(-dy / safeLength, dx / safeLength)
    }

    /**
     * Two shapes built with the same radius, smoothing and flags compare equal, and hashCode mixes
     * the same four fields with the usual 31 multiplier.
     */
    override fun equals(other: Any?): Boolean =
        other is DsContinuousShape &&
            radius == other.radius &&
            smoothing == other.smoothing &&
            top == other.top &&
            bottom == other.bottom

    override fun hashCode(): Int {
        var result = radius.hashCode()
        result = 31 * result + smoothing.hashCode()
        result = 31 * result + top.hashCode()
        return 31 * result + bottom.hashCode()
    }
}

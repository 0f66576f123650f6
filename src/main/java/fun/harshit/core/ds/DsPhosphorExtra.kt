package `fun`.harshit.core.ds

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathParser
import androidx.compose.ui.unit.dp

/** Extra Phosphor-style icons, drawn as strokes on a 256 viewport. */
object DsPhosphorExtra {
  /** Flame, built stroked. */
  @Suppress("LongMethod")
  val flame: ImageVector by lazy {
    stroke("flame",
      "M128,232C84,232,56,200,56,160C56,120,84,100,96,64C112,80,120,96,120,112C140,96,152,72,148,40C190,68,208,112,208,160C208,200,172,232,128,232Z")
  }

  /** Stopwatch (face, caps, hand). */
  @Suppress("LongMethod")
  val watch: ImageVector by lazy {
    // The face is two half arcs, because an SVG arc whose start and end points are the same draws
    // nothing.
    stroke("watch",
      "M200,128A72,72,0,1,1,56,128A72,72,0,1,1,200,128Z",  // face
      "M92,62L100,24L156,24L164,62",                        // top cap
      "M92,194L100,232L156,232L164,194",                    // bottom cap
      "M128,96L128,128L148,140")                            // hand
  }

  // Each path stroked 16 units wide with round caps and joins.
  private fun stroke(name: String, vararg paths: String): ImageVector {
    // The 256 viewport maps onto 24dp, so the 16-unit stroke draws about 1.5dp wide.
    val b = ImageVector.Builder("ph-$name", 24.dp, 24.dp, viewportWidth = 256f, viewportHeight = 256f)
    // Each string becomes its own stroked path in the same colour, so where paths overlap the
    // colour is just drawn twice.
    for (d in paths) {
      b.addPath(
        PathParser().apply { parsePathString(d) }.toNodes(),
        fill = null,
        stroke = SolidColor(Color.Black),
        strokeLineWidth = 16f,
        strokeLineCap = StrokeCap.Round,
        strokeLineJoin = StrokeJoin.Round,
      )
    }
    return b.build()
  }
}

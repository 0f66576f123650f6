/*
 * Rectangle stored as edges; width, height and center are recomputed on each read.
 */
package `fun`.harshit.core.ds

/** Minimal axis-aligned rect. */
internal data class DsBox(val left: Float, val top: Float, val right: Float, val bottom: Float) {
  val width: Float get() = right - left
  val height: Float get() = bottom - top
  val center: DsPt get() = DsPt((left + right) / 2f, (top + bottom) / 2f)
}

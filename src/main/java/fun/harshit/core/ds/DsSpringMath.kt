package `fun`.harshit.core.ds

import kotlin.math.PI
import kotlin.math.sqrt

/**
 * Named spring presets, and conversions between stiffness and response
 * (response = 2π / √stiffness).
 */
object DsSpringMath {
  class S(val damping: Float, val stiffness: Float) {
    override fun toString(): String = "S($damping, $stiffness)"
  }

  val press = S(1.0f, 1500f)
  val standard = S(0.85f, 440f)
  val page = S(1.0f, 250f)
  val sheet = S(0.9f, 305f)
  val playful = S(0.65f, 440f)

  /** Fade-in duration, ms. */
  const val FADE_IN_MS = 200
  /** Fade-out duration, ms. */
  const val FADE_OUT_MS = 120

  /**
   * For example, response 0.3 gives w ≈ 20.94 and stiffness ≈ 438.6, close to standard's 440.
   */
  fun stiffnessFor(response: Float): Float { val w = 2 * PI / response; return (w * w).toFloat() }
  /**
   * The inverse of stiffnessFor: 440 gives ≈ 0.2995. A stiffness of 0 gives infinity.
   */
  fun responseFor(stiffness: Float): Float = (2 * PI / sqrt(stiffness.toDouble())).toFloat()

  /** Damping ratio = 1 − bounce, clamped to 0.05..1. */
  fun dampingForBounce(bounce: Float): Float = (1f - bounce).coerceIn(0.05f, 1f)
}

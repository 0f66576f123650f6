package `fun`.harshit.core.ds

/**
 * Pure phase clocks: no frame callbacks; callers pass the time.
 */
object DsPhaseMath {

  /**
   * Whether a frame is due at a fixed frames-per-second. Poll-driven, no
   * callback: reads [nowNanos] (pass System.nanoTime() from the caller's clock).
   * A non-positive [fps] is always due.
   */
  fun due(lastNanos: Long, nowNanos: Long, fps: Int): Boolean =
    fps <= 0 || (nowNanos - lastNanos) >= 1_000_000_000L / fps

  /**
   * Cycle length in ms divided by [intensity] (clamped to 0.5..2), at least 1 ms.
   */
  fun cycleMs(ms: Int, intensity: Float): Int =
    if (intensity == 1f) ms else (ms / intensity.coerceIn(0.5f, 2f)).toInt().coerceAtLeast(1)

  /** Phase 0..1 within one cycle of [cycleMs] after [elapsedNanos], no callback. */
  fun phase(elapsedNanos: Long, cycleMs: Int): Float =
    if (cycleMs <= 0) 0f else ((elapsedNanos / 1_000_000.0) % cycleMs / cycleMs).toFloat()
}

package `fun`.harshit.leetcodecompanion.ambient

/** Per-capture tuning settings. */
data class CaptureSettings(
  val mode: DetectMode = DetectMode.Continuous,
  /** Per-chunk target, seconds. */
  val chunkSec: Int = 60,
  /** Prefer the far-field capture mic. */
  val farField: Boolean = true,
  /** Size each chunk automatically. */
  val chunkAuto: Boolean = true,
  /** Low-latency override; `null` = no override. */
  val lowLatency: Boolean? = null,
  /** Upper limit on the chunk length, seconds. */
  val maxChunkSec: Int = 10,
)

package `fun`.harshit.leetcodecompanion.ambient

import java.util.Locale

/**
 * Builds the diagnostic headers sent with an audio upload. Values are formatted as fixed-point dB
 * strings.
 */
object AudioHeaders {
  /**
   * Builds the header map. [mode], [routing], [preRmsDb], [gainMaxDb] and [chunkSecs] are only
   * added when non-null, so without them the map holds the five base headers. [fold] is sent as
   * `fold.header`.
   */
  fun build(
    rmsDb: Double,
    peakDb: Double,
    source: String,
    gainDb: Double,
    fold: FoldState,
    mode: DetectMode? = null,
    routing: String? = null,
    preRmsDb: Double? = null,
    gainMaxDb: Double? = null,
    chunkSecs: Int? = null,
  ): Map<String, String> = buildMap {
    // The five base headers are always present. For example, an rmsDb of -12.34 is sent as "-12.3"
    // and -Infinity as "-100.0". Locale.US keeps the decimal separator a dot.
    put("X-Audio-Rms-Db", fmtDb(rmsDb))
    put("X-Audio-Peak-Db", fmtDb(peakDb))
    put("X-Audio-Source", source)
    put("X-Audio-Gain-Db", fmtDb(gainDb))
    put("X-Fold-State", fold.header)
    if (mode != null) put("X-Audio-Mode", mode.header)
    if (routing != null) put("X-Audio-Routing", routing)
    if (preRmsDb != null) put("X-Audio-Rms-Pre-Db", fmtDb(preRmsDb))
    if (gainMaxDb != null) put("X-Audio-Gain-Max-Db", fmtDb(gainMaxDb))
    // Sent as a plain integer, not dB-formatted.
    if (chunkSecs != null) put("X-Audio-Chunk-Secs", chunkSecs.toString())
  }

  /** Clamp to -100 dB so a silent chunk never serializes as -Infinity/NaN. */
  private fun fmtDb(v: Double): String = "%.1f".format(Locale.US, if (v.isNaN() || v < -100.0) -100.0 else v)
}

package `fun`.harshit.leetcodecompanion.ambient

import java.util.Locale

object ClipAnalysis {
    fun analyze(pcm: ShortArray, candidate: MicCandidate, fold: FoldState): SourceStats {
        // Frames of 320 samples each.
        val frames = pcm.size / 320
        val rmsList = ArrayList<Double>(frames)
        val vad = Vad(Sensitivity.High)
        var anchor = false
        var speechFrames = 0
        // Trailing samples that do not fill a 320-sample frame are skipped here but still count
        // toward the whole-clip RMS and peak.
        repeat(frames) { i ->
            val frame = pcm.copyOfRange(i * 320, (i + 1) * 320)
            rmsList.add(Dbfs.rmsDb(frame))
            val bucket = vad.classify(frame, anchor)
            // Each frame's verdict is fed into the next frame's classification.
            anchor = bucket
            if (bucket) speechFrames++
        }
        val sorted = rmsList.sorted()
        // The 10th and 90th percentiles; with 50 frames they are sorted indices 4 (0.1 × 49 = 4.9,
        // truncated) and 44.
        val floor = percentile(sorted, 0.10)
        val speech = percentile(sorted, 0.90)
        // Speech-like needs at least 15 speech frames and a spread of at least 6 dB between speech
        // and floor levels.
        val speechLike = speechFrames >= 15 && speech - floor >= 6.0
        return SourceStats(candidate, fold, Dbfs.rmsDb(pcm), Dbfs.peakDb(pcm), floor, speech, speechLike)
    }

    /** New stats replace old ones with the same key; the result is capped at 80. */
    fun merge(old: List<SourceStats>, new: List<SourceStats>): List<SourceStats> {
        val kept = old.filterNot { o -> new.any { it.key == o.key } }
        // Over 80 entries, take trims from the back, where the old entries sit.
        return (new + kept).take(80)
    }

    /** The speech-like source with the highest SNR, then the loudest speech level. */
    fun best(stats: List<SourceStats>): SourceStats? = stats
        .filter { it.speechLike }
        .sortedWith(compareByDescending<SourceStats> { it.snrDb }.thenByDescending { it.speechDb })
        .firstOrNull()

    /** Value at index p * (n - 1) of the sorted list; -100 when empty. */
    private fun percentile(sorted: List<Double>, p: Double): Double = if (sorted.isEmpty()) -100.0 else sorted[(p * (sorted.size - 1)).toInt().coerceIn(0, sorted.size - 1)]

    private fun formatStats(it: SourceStats) = "%s|%s|%.1f|%.1f|%.1f|%.1f|%d".format(
        Locale.US,
        it.candidate.encode(),
        it.fold.name,
        it.rmsDb,
        it.peakDb,
        it.floorDb,
        it.speechDb,
        if (it.speechLike) 1 else 0,
    )

    fun encode(stats: Collection<SourceStats>): String = stats.joinToString("\n", transform = ::formatStats)

    /**
     * Null or blank text yields an empty list.
     */
    fun decode(text: String?): List<SourceStats> = text
        .orEmpty()
        .lines()
        .mapNotNull { line ->
            val p = line.split("|")
            if (p.size != 7) return@mapNotNull null
            val source = MicCandidate.decode(p[0]) ?: return@mapNotNull null
            // Fields 2 to 5 are the numbers; one unparsable value drops the whole line.
            val n = p.subList(2, 6).map { it.toDoubleOrNull() ?: return@mapNotNull null }
            // Only "1" marks the entry as speech-like; any other flag value reads as false.
            SourceStats(source, FoldState.parse(p[1]), n[0], n[1], n[2], n[3], p[6] == "1")
        }
}

package `fun`.harshit.leetcodecompanion.ambient

/** Packs 16-bit samples into little-endian PCM frames of frameBytes; a partial frame carries over to the next push. */
class PcmFramer(val frameBytes: Int = 3200) {
    /**
     * After each full frame this array is replaced, so emitted frames are never written again.
     */
    private var buf = ByteArray(frameBytes)
    var pending = 0
        private set

    fun push(samples: ShortArray): List<ByteArray> {
        var out: ArrayList<ByteArray>? = null
        for (s in samples) {
            // The low byte comes first (little-endian); the default 3200 bytes hold 1600 samples.
            buf[pending++] = (s.toInt() and 0xff).toByte()
            buf[pending++] = ((s.toInt() shr 8) and 0xff).toByte()
            // frameBytes must be even, because each sample writes two bytes before this check.
            if (pending >= frameBytes) {
                if (out == null) out = ArrayList(1)
                out.add(buf)
                buf = ByteArray(frameBytes)
                pending = 0
            }
        }
        return out ?: emptyList()
    }

    /** Drains a partial leftover (< frameBytes). null when nothing is pending. */
    fun flush(): ByteArray? {
        if (pending == 0) return null
        val rest = buf.copyOf(pending); pending = 0; return rest
    }
}

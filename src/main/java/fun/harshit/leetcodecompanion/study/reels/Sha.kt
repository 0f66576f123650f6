package `fun`.harshit.leetcodecompanion.study.reels

/** Hex and matching of a reel's expected SHA-256 (pure, no Android). */
internal object Sha {
    fun hex(bytes: ByteArray): String =
        buildString(bytes.size * 2) { for (b in bytes) append("%02x".format(b)) }

    fun matches(expected: String?, actualHex: String): Boolean {
        val want = expected?.trim()?.removePrefix("sha256:")?.lowercase().orEmpty()
        return want.isEmpty() || want == actualHex.lowercase()
    }
}

package `fun`.harshit.leetcodecompanion.data

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import java.io.File
import java.security.MessageDigest

/** Disk cache for JSON bodies, stored as `ld_<sha1>.json` files under [dir]. While [dir] is null
 * every operation is a no-op. */
object ApiDisk {
    /**
     * 14 × 24 × 3,600,000 = 1,209,600,000 ms.
     */
    private const val MAX_AGE_MS = 14L * 24 * 3600_000  // two weeks
    @Volatile var dir: File? = null

    /**
     * Only files with the ld_ prefix are removed, so other files in dir are kept; errors are
     * ignored.
     */
    fun clear() { runCatching { dir?.listFiles()?.forEach { if (it.name.startsWith("ld_")) it.delete() } } }

    private fun file(key: String): File? = dir?.let {
        // Hex SHA-1 gives a fixed 40-character file name, whatever characters the key holds.
        val h = MessageDigest.getInstance("SHA-1").digest(key.toByteArray()).joinToString("") { b -> "%02x".format(b) }
        File(it, "ld_$h.json")
    }

    /** The cached body and its file's modification time, or null when missing, too old or unreadable. */
    fun read(key: String): Pair<JsonElement, Long>? {
        val f = file(key) ?: return null
        if (!f.exists() || System.currentTimeMillis() - f.lastModified() > MAX_AGE_MS) return null
        return runCatching { Pair(Json.parseToJsonElement(f.readText()), f.lastModified()) }.getOrNull()
    }

    /** Writes to a temp file first, then renames it over the target. */
    fun write(key: String, body: JsonElement) {
        val f = file(key) ?: return
        runCatching {
            val tmp = File(f.parentFile, f.name + ".tmp")
            tmp.writeText(body.toString())
            // If the rename fails, the target is deleted and the rename tried once more; a failure
            // here is swallowed.
            if (!tmp.renameTo(f)) { f.delete(); tmp.renameTo(f) }
        }
    }
}

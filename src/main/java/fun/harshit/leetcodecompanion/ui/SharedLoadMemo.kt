package `fun`.harshit.leetcodecompanion.ui

import java.io.File
import java.security.MessageDigest
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

/**
 * The last good answer per cache key, kept in memory for this process and on disk across starts,
 * so a screen paints its previous content at once while it fetches again. [load] returns
 * (savedAt ms, answer); [get] and [at] read the memory copy only (null and 0 when absent).
 * The disk copy lives in the temporary directory, which on the device is the app's cache dir.
 */
object LoadMemo {
    private val mem = HashMap<String, Pair<Long, JsonElement>>()
    private val dir: File get() = File(System.getProperty("java.io.tmpdir"), "loadmemo")

    private fun file(key: String): File {
        val hash = MessageDigest.getInstance("SHA-256").digest(key.toByteArray()).joinToString("") { "%02x".format(it) }
        return File(dir, hash.take(32))
    }

    @Synchronized fun get(key: String?): JsonElement? = key?.let { mem[it]?.second }

    @Synchronized fun at(key: String?): Long = key?.let { mem[it]?.first } ?: 0L

    /** The memory copy, else the disk copy (which then fills memory); null when neither exists or the file is unreadable. */
    @Synchronized fun load(key: String?): Pair<Long, JsonElement>? {
        if (key == null) return null
        mem[key]?.let { return it }
        return runCatching {
            val lines = file(key).takeIf { it.exists() }?.readText()?.split('\n', limit = 2) ?: return null
            (lines[0].toLong() to Json.parseToJsonElement(lines[1])).also { mem[key] = it }
        }.getOrNull()
    }

    @Synchronized fun store(key: String?, value: JsonElement) {
        if (key == null) return
        val now = System.currentTimeMillis()
        mem[key] = now to value
        runCatching {
            dir.mkdirs()
            val f = file(key)
            val tmp = File(dir, f.name + ".tmp")
            tmp.writeText("$now\n$value")
            tmp.renameTo(f)
        }
    }

    /** Forgets every answer, in memory and on disk. */
    @Synchronized fun clear() {
        mem.clear()
        dir.listFiles()?.forEach { it.delete() }
    }
}

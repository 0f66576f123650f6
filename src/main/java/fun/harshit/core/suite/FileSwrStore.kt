package `fun`.harshit.core.suite

import java.io.File
import java.security.MessageDigest
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put

/** Keeps each key's last good body, its ETag and its fetch time as one small JSON file in [dir]. */
class FileSwrStore(private val dir: File) {
    data class Entry(val body: String, val etag: String?, val fetchedAt: Long)

    private fun fileOf(key: String): File {
        val hash = MessageDigest.getInstance("SHA-256").digest(key.toByteArray())
            .joinToString("") { "%02x".format(it) }.take(32)
        return File(dir, "$hash.json")
    }

    /** The stored entry for [key], or null when there is none or it cannot be read. */
    fun read(key: String): Entry? = runCatching {
        val f = fileOf(key).takeIf { it.exists() } ?: return null
        val o = Json.parseToJsonElement(f.readText()) as? JsonObject ?: return null
        val body = (o["body"] as? JsonPrimitive)?.contentOrNull ?: return null
        Entry(body, (o["etag"] as? JsonPrimitive)?.contentOrNull, (o["fetchedAt"] as? JsonPrimitive)?.longOrNull ?: 0L)
    }.getOrNull()

    /** Stores [entry] for [key]; written to a temp file and renamed, so a reader never sees half a file. */
    fun write(key: String, entry: Entry) {
        runCatching {
            dir.mkdirs()
            val f = fileOf(key)
            val tmp = File(dir, f.name + ".tmp")
            tmp.writeText(buildJsonObject {
                put("key", key); put("body", entry.body); put("etag", entry.etag); put("fetchedAt", entry.fetchedAt)
            }.toString())
            if (!tmp.renameTo(f)) { f.delete(); tmp.renameTo(f) }
        }
    }
}

/*
 * Stores a fetched body in one file, and its etag and save time as two lines in a second file.
 * Each file is written through a temp file and a rename. load rebuilds the record from both files,
 * save writes both, and touch refreshes only the time of an existing record.
 */
package `fun`.harshit.leetcodecompanion.ui.cheat

import java.io.File

/** Atomic body+etag+fetchedAt cache. */
class CheatCache(
    private val dir: File,
    private val clock: () -> Long = { System.currentTimeMillis() },
) {
    private val bodyFile get() = File(dir, "cheatsheet.json")
    private val metaFile get() = File(dir, "cheatsheet.meta") // line1=etag, line2=epochMs

    fun load(): CheatSaved? {
        val body = runCatching { bodyFile.takeIf { it.exists() }?.readText() }.getOrNull()
            ?: return null
        // A blank body counts as no cache.
        if (body.isBlank()) return null
        val meta = runCatching { metaFile.takeIf { it.exists() }?.readText()?.lines() }.getOrNull()
            .orEmpty()
        return CheatSaved(
            body = body,
            etag = meta.getOrNull(0)?.takeIf { it.isNotBlank() },
            savedAt = meta.getOrNull(1)?.toLongOrNull() ?: 0L,
        )
    }

    fun save(body: String, etag: String?) {
        atomic(bodyFile, body)
        atomic(metaFile, "${etag.orEmpty()}\n${clock()}")
    }

    fun touch() {
        val c = load() ?: return
        atomic(metaFile, "${c.etag.orEmpty()}\n${clock()}")
    }

    private fun atomic(f: File, text: String) {
        dir.mkdirs()
        val tmp = File(dir, "${f.name}.tmp")
        tmp.writeText(text)
        if (!tmp.renameTo(f)) {
            // The target may block the rename; delete it and retry, else write in place.
            f.delete()
            if (!tmp.renameTo(f)) {
                // As a last resort, write the target directly, then remove the leftover temp file.
                f.writeText(text); tmp.delete()
            }
        }
    }
}

package `fun`.harshit.leetcodecompanion.ui

import `fun`.harshit.leetcodecompanion.data.ApiDisk
import kotlinx.serialization.json.JsonElement

/**
 * The last good answer per cache key, kept in memory for this process and on disk across starts,
 * so a screen paints its previous content at once while it fetches again. [load] returns
 * (savedAt ms, answer); [get] and [at] read the memory copy only (null and 0 when absent).
 * The disk copy goes through ApiDisk (loadMemoLoadD1 and loadMemoStore2).
 */
object LoadMemo {
    private val mem = HashMap<String, Pair<Long, JsonElement>>()

    @Synchronized fun get(key: String?): JsonElement? = key?.let { mem[it]?.second }

    @Synchronized fun at(key: String?): Long = key?.let { mem[it]?.first } ?: 0L

    /** The memory copy, else the disk copy (which then fills memory); null when neither exists or the file is unreadable. */
    suspend fun load(key: String?): Pair<Long, JsonElement>? {
        if (key == null) return null
        synchronized(this) { mem[key] }?.let { return it }
        val (value, savedAt) = loadMemoLoadD1(key) ?: return null
        return (savedAt to value).also { synchronized(this) { mem[key] = it } }
    }

    suspend fun store(key: String?, value: JsonElement) {
        if (key == null) return
        synchronized(this) { mem[key] = System.currentTimeMillis() to value }
        loadMemoStore2(key, value)
    }

    /** Forgets every answer, in memory and on disk. */
    @Synchronized fun clear() {
        mem.clear()
        ApiDisk.clear()
    }
}

package `fun`.harshit.leetcodecompanion.ambient

import java.io.File
import java.util.UUID

/**
 * The on-disk upload queue: one audio file per chunk, named by [ChunkQueuePolicy.fileName], with
 * its request headers in a sidecar file. Survives a service restart.
 */
internal class ChunkQueue(private val dir: File) {
    init { dir.mkdirs() }

    class Item(val chunk: QChunk, val file: File, val headers: Map<String, String>)

    @Synchronized
    fun add(bytes: ByteArray, createdAt: Long, headers: Map<String, String>): QChunk {
        val id = UUID.randomUUID().toString().replace("-", "").take(12)
        val name = ChunkQueuePolicy.fileName(id, createdAt)
        File(dir, "$name.h").writeText(headers.entries.joinToString("\n") { "${it.key}: ${it.value}" })
        // The audio is written last and renamed into place, so a listed chunk is always complete.
        val tmp = File(dir, "$name.tmp")
        tmp.writeBytes(bytes)
        tmp.renameTo(File(dir, name))
        return QChunk(id, createdAt, bytes.size.toLong())
    }

    @Synchronized
    fun list(): List<QChunk> =
        ChunkQueuePolicy.ordered(dir.listFiles().orEmpty().mapNotNull { ChunkQueuePolicy.parse(it.name, it.length()) })

    @Synchronized
    fun oldest(): Item? {
        val c = list().firstOrNull() ?: return null
        val f = File(dir, ChunkQueuePolicy.fileName(c.id, c.createdAt))
        val h = File(dir, f.name + ".h")
        val headers = if (h.exists()) h.readLines().mapNotNull { line ->
            val i = line.indexOf(": ")
            if (i <= 0) null else line.substring(0, i) to line.substring(i + 2)
        }.toMap() else emptyMap()
        return Item(c, f, headers)
    }

    @Synchronized
    fun remove(c: QChunk) {
        val f = File(dir, ChunkQueuePolicy.fileName(c.id, c.createdAt))
        f.delete()
        File(dir, f.name + ".h").delete()
    }

    /** Drops expired chunks, then the oldest over the count or byte limit; returns how many went. */
    @Synchronized
    fun prune(limits: QueueLimits, now: Long): Int {
        val all = list()
        val expired = ChunkQueuePolicy.expired(all, now, limits.maxAgeMs)
        val over = ChunkQueuePolicy.overflow(all - expired.toSet(), limits.maxCount, limits.maxBytes)
        (expired + over).forEach { remove(it) }
        return expired.size + over.size
    }

    fun bytes(): Long = list().sumOf { it.bytes }
}

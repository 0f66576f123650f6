/*
 * One queued chunk: its id, creation time and size in bytes.
 */
package `fun`.harshit.leetcodecompanion.ambient

data class QChunk(val id: String, val createdAt: Long, val bytes: Long)

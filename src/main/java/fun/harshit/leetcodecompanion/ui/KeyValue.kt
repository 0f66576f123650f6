/*
 * Reads and writes nullable string values by string key.
 */
package `fun`.harshit.leetcodecompanion.ui

/** Key/value store surface. */
interface KeyValue {
    operator fun get(key: String): String?
    fun put(key: String, value: String?)
}

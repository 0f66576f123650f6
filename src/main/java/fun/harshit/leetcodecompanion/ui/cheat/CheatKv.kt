package `fun`.harshit.leetcodecompanion.ui.cheat

/** Minimal key-value store used by the cheat sheet. */
interface CheatKv {
    /**
     * Null means nothing is stored under the key.
     */
    fun get(key: String): String?
    fun put(key: String, value: String?)
}

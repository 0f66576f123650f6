/*
 * Steps through an ordered list of ids. An id that is not in the list yields null from every
 * function.
 */
package `fun`.harshit.leetcodecompanion.ui.cheat

/** Pure prev/next/position over a list of ids. */
object CheatNav {
    fun next(ids: List<String>, current: String): String? {
        val i = ids.indexOf(current)
        // The last id has no next: with 3 ids, index 2 gives null.
        return if (i in 0 until ids.size - 1) ids[i + 1] else null
    }

    fun prev(ids: List<String>, current: String): String? {
        val i = ids.indexOf(current)
        return if (i > 0) ids[i - 1] else null
    }

    fun progress(ids: List<String>, current: String): String? {
        val i = ids.indexOf(current)
        if (i < 0) return null
        return "Card ${i + 1} of ${ids.size}"
    }
}

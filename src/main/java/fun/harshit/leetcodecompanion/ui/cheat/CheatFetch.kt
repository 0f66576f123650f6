/*
 * Outcomes of a fetch: a new body with its etag, unchanged, or failure.
 */
package `fun`.harshit.leetcodecompanion.ui.cheat

sealed class CheatFetch {
    class Fresh(val body: String, val etag: String?) : CheatFetch()
    class NotModified : CheatFetch()
    class Failed(val reason: String) : CheatFetch()
}

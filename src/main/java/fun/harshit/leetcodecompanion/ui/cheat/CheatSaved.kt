package `fun`.harshit.leetcodecompanion.ui.cheat

/** One persisted copy, the raw body kept so it re-parses through the single path. */
class CheatSaved(
    val body: String,
    val etag: String?,
    val savedAt: Long,
)

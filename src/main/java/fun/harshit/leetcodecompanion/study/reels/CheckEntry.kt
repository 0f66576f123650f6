package `fun`.harshit.leetcodecompanion.study.reels

/** One "check yourself" moment. [atMs] is when it fires; [correctIndex] is the
 *  right choice, if any. */
data class CheckEntry(
    val id: String,
    val atMs: Long,                 // absolute ms
    val kind: EntryKind,
    val correctIndex: Int? = null,
)

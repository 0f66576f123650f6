package `fun`.harshit.leetcodecompanion.study.reels

/** Per-entry state; the defaults mean "untouched". */
data class EntryState(
    val phase: Phase = Phase.Idle,
    val choice: Int? = null,
    val correct: Boolean? = null,
)

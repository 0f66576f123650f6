package `fun`.harshit.leetcodecompanion.ui

/** A mirror of the practice state: current item, queue, position, streak and revisions due. */
data class PracticeMirror(
    val current: String?, val queue: String?, val position: String?,
    val streak: Int?, val revisionDue: Int?,
)

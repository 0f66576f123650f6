package `fun`.harshit.leetcodecompanion.study

/** One study session with start/end timestamps; `topic` may be null. */
data class StudySession(
    val id: String,
    val subject: String,
    val topic: String?,
    val start: Long,
    val end: Long,
    val kind: String,
)

package `fun`.harshit.leetcodecompanion.data

/**
 * A local inbox entry.
 */
data class InboxItem(
    val ts: Long,            // epoch millis
    val kind: String,
    val title: String,
    val text: String,
    val slug: String? = null,
    val url: String? = null,
    val company: String? = null,
    // 条目附带的题目列表。
    val questions: List<InboxQuestion> = emptyList()
)

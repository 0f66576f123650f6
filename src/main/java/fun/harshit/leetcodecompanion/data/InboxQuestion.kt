package `fun`.harshit.leetcodecompanion.data

/** 收件箱条目附带的一道题。 */
data class InboxQuestion(
    val slug: String,
    val title: String,
    val difficulty: String? = null
)

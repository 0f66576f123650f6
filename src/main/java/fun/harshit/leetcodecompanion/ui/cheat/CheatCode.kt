package `fun`.harshit.leetcodecompanion.ui.cheat

/** A code template. */
data class CheatCode(
    val lang: String?,
    val problemNumber: String?,
    val problemTitle: String?,
    val slug: String?,
    val text: String,
    val source: String?,
) { val isYours: Boolean get() = source.equals("yours", ignoreCase = true) }

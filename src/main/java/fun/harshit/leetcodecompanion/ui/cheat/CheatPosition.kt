package `fun`.harshit.leetcodecompanion.ui.cheat

/** Where to put the reader back on launch. */
data class CheatPosition(
    val categoryId: String? = null,
    val cardId: String? = null,
    val scroll: Int = 0,
    val starredOnly: Boolean = false,
    val query: String = "",
)

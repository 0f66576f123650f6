package `fun`.harshit.leetcodecompanion.ui.cheat

/** A topic and its cards. */
data class CheatCategory(
    val id: String,
    val title: String,
    val order: Int,
    val cards: List<CheatCard>,
) {
    /** Whether this category is a checklist, as decided by [CheatParse.isChecklist]. */
    val isChecklist: Boolean get() = CheatParse.isChecklist(this)
}

package `fun`.harshit.leetcodecompanion.ui.cheat

/** One cheat-sheet card. */
data class CheatCard(
    val id: String,
    val title: String,
    val trigger: String?,
    val idea: String?,
    val steps: List<String>,
    val complexity: String?,
    val pitfall: String?,
    val code: CheatCode?,
    val questions: List<CheatQuestion>,
    val levelRefs: List<String>,
)

/*
 * Holds one question's prompt, choices, answer, optional unit and tolerance, explanation and
 * difficulty.
 */
package `fun`.harshit.leetcodecompanion.study

data class Question(
    val id: String,
    val type: String,
    val prompt: String,
    val choices: List<Choice>,
    val answer: String,
    val unit: String?,
    val tolerance: Double?,
    val explanation: String,
    val difficulty: Int,
)

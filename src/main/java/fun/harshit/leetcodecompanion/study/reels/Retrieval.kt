/*
 * Holds one retrieval question with its prompt, choices, nullable correct index, answer and
 * explanation.
 */
package `fun`.harshit.leetcodecompanion.study.reels

data class Retrieval(
    val id: String,
    val prompt: String,
    val choices: List<String>,
    val correctIndex: Int?,
    val answer: String,
    val explanation: String,
)

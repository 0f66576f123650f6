package `fun`.harshit.leetcodecompanion.study.reels

/** One active-recall checkpoint. */
data class Checkpoint(
    val id: String,
    val atMs: Long,
    val prompt: String,
    val choices: List<String>,
    val correctIndex: Int?,
    val explanation: String,
)

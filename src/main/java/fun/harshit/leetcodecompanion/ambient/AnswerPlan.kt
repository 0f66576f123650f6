package `fun`.harshit.leetcodecompanion.ambient

/**
 * What [DeliveredAnswers.plan] decided for one answer: whether it is [show]n, whether it also goes
 * to the phone as a notification, its notification [id], the trimmed [text] and why.
 */
data class AnswerPlan(
    val show: Boolean,
    val phoneEnabled: Boolean,
    val id: Int,
    val text: String,
    val decisionId: String,
    val reason: String,
)

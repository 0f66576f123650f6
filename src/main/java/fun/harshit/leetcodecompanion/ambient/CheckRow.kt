package `fun`.harshit.leetcodecompanion.ambient

/**
 * One row of the reliability [Checklist]. [fixLabel] is the button text for [fix] (null: no
 * button). [critical] rows drive the notification warning; [ackable] rows cannot be read from
 * Android, so the user ticks them.
 */
data class CheckRow(
    val id: CheckId,
    val title: String,
    val status: CheckStatus,
    val detail: String,
    val fix: CheckFix,
    val fixLabel: String?,
    val critical: Boolean = false,
    val ackable: Boolean = false,
)

/*
 * Holds one day's recap: its day label, conversation count and summary text, each possibly null.
 */
package `fun`.harshit.leetcodecompanion.ui

data class AmbientRecap(
    val day: String?,
    val conversations: Int?,
    val summary: String?
)

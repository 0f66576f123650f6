/*
 * The lab's record flow is idle, recording or counting down, and both active phases carry the
 * current item's index and the run total.
 */
package `fun`.harshit.leetcodecompanion.ui

/** State of the lab's record flow. */
sealed class LabPhase {
    object Idle : LabPhase()
    data class Recording(val name: String, val left: Int, val db: Double, val index: Int, val total: Int) : LabPhase()
    data class Counting(val name: String, val left: Int, val index: Int, val total: Int) : LabPhase()
}

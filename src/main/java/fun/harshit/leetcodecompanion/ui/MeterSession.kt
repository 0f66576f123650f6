package `fun`.harshit.leetcodecompanion.ui

/** One recorded app run. All fields optional. */
data class MeterSession(
    val startMs: Long?,
    val durationSec: Long?,
    val up: Long?,
    val down: Long?,
    val who: String?,
)

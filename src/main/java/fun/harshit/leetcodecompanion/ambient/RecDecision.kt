package `fun`.harshit.leetcodecompanion.ambient

/**
 * Result of one state step; clearPause and idle default false, notice defaults null.
 */
data class RecDecision(
    val state: RecState,
    val capture: Boolean,
    val stopService: Boolean,
    val clearPause: Boolean = false,
    val notice: String? = null,
    val idle: Boolean = false,
)

package `fun`.harshit.leetcodecompanion.ui

/**
 * A transient guess at which phase a session is in: [phase] of [total] for [question], with an
 * optional [label].
 */
data class PhaseEstimate(val question: Int, val phase: Int, val total: Int, val label: String?) {
    /** True when [phase] has reached [total]. */
    val isLast: Boolean get() = phase >= total
}

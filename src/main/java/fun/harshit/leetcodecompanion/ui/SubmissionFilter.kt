/*
 * Immutable filter values for the submission list, with a check for the default state.
 */
package `fun`.harshit.leetcodecompanion.ui

/** Filter state for the submission list. */
data class SubmissionFilter(
    val site: String? = null,
    val kind: VerdictKind = VerdictKind.All,
    val verdicts: List<String> = emptyList(),
    val samples: Boolean = false
) {
    /**
     * True only with no site, kind All and samples off; verdicts are not checked.
     */
    fun isDefault() = site == null && kind == VerdictKind.All && !samples
}

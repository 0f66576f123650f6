package `fun`.harshit.leetcodecompanion.ambient

/** The microphones to try, in order, and an optional notice for the user. */
data class ListenPlan(val attempts: List<MicCandidate>, val notice: String? = null) {
    /**
     * An empty attempt list gives an empty label.
     */
    val label: String get() = attempts.firstOrNull()?.friendly.orEmpty()
}

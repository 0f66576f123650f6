package `fun`.harshit.leetcodecompanion.ui

/**
 * What a practice-on-PC request sends: the chosen [candidates] when there are any, else a fresh
 * routine of [count] problems.
 */
class PracticeIn(val count: Int? = null, val candidates: List<Candidate> = emptyList()) {
    /** One chosen problem, by its slug. */
    data class Candidate(val slug: String, val title: String? = null)
}

package shared

import `fun`.harshit.leetcodecompanion.ui.PracticeIn

/** A practice request for the one problem [slug]. */
fun practiceRequest(slug: String): PracticeIn = PracticeIn(candidates = listOf(PracticeIn.Candidate(slug)))

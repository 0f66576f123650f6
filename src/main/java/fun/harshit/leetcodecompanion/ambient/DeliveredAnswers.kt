package `fun`.harshit.leetcodecompanion.ambient

/**
 * Decides whether an answer is shown and whether it goes to the phone.
 *
 * Pure object, host-testable:
 *  - Blank trimmed text: shows = false, phoneEnabled = false ("no answer").
 *  - Socket answer without notify == true: shows = false,
 *    phoneEnabled = false ("not delivered").
 *  - An already-recorded id: shows = false, phoneEnabled = false ("duplicate").
 *  - Otherwise: shows, with the given phoneEnabled ("ok").
 */
object DeliveredAnswers {

    fun plan(source: AnswerSource, decisionId: String, text: String?, notify: Boolean?,
             phoneEnabled: Boolean, dedupe: AnswerDedupe, now: Long): AnswerPlan {
        val clean = text?.trim().orEmpty()
        // The id is built before any check, so rejected plans still carry it and the trimmed text.
        val id = AnswerNotifier.idFor(decisionId, clean, now)
        fun no(reason: String) = AnswerPlan(show = false, phoneEnabled = false, id, clean, decisionId, reason)
        if (clean.isEmpty()) return no("no answer")
        // A null notify counts as not delivered. Only socket answers need the flag.
        if (source == AnswerSource.Socket && notify != true) return no("not delivered")
        // Dedupe is consulted last, so blank or undelivered answers never reach it.
        if (!dedupe.firstTime(id)) return no("duplicate")
        return AnswerPlan(show = true, phoneEnabled, id, clean, decisionId, "ok")
    }

    /** The upload dedupe gate: a shown plan whose id is already recorded is
     *  demoted to a duplicate. */
    fun passUpload(plan: AnswerPlan, dedupe: AnswerDedupe): AnswerPlan =
        if (plan.show && !dedupe.firstTime(plan.id)) {
            // Dedupe is consulted only for plans that would show.
            plan.copy(show = false, phoneEnabled = false, reason = "duplicate")
        } else plan
}

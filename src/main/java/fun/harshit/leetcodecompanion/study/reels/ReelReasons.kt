package `fun`.harshit.leetcodecompanion.study.reels

// Why-this-reel: pure mapping from the engine's reason code → (kind, label, detail).
// An unknown code degrades gracefully to a humanised label.
object ReelReasons {

    /** [code]: engine reason code (may be null). [detail]: the engine's own human sentence when present.
     *  [days]: only for the generic "due" family. */
    fun of(code: String?, detail: String?, days: Long?): ReasonInfo {
        // Normalised so that "Due-Today" and "due today" both become due_today before matching.
        val c = code.orEmpty().trim().lowercase()
            .replace('-', '_').replace(' ', '_')
        // A server detail always wins. Days at or below zero, negatives included, read as due
        // today. Only the Due branch uses d.
        val d = detail ?: when {
            days == null -> "It is in your revision queue."
            days <= 0L -> "It is due today."
            days == 1L -> "It was due yesterday."
            else -> "It was due $days days ago."
        }

        // Branches are tried in order with substring matching, so "hard_review" lands in Due, not
        // Contrast.
        return when {
            c.isEmpty() -> ReasonInfo(ReasonInfo.Kind.Other, "Picked for today", detail ?: "Chosen from your learning state.")
            // Tested on the raw code, since c has no spaces left. A non-empty c means code is not
            // null, so the !! below holds. Labels are capped at 80 chars.
            code.orEmpty().trim().contains(' ') ->
                // Keep server prose readable when the code itself is already a sentence-like reason.
                ReasonInfo(ReasonInfo.Kind.Other, code!!.trim().replaceFirstChar { it.uppercase() }.take(80), detail ?: "")
            c.contains("due") || c.contains("revision") || c.contains("review") ->
                ReasonInfo(ReasonInfo.Kind.Due, "Time to review", d)
            c.contains("weak") || c.contains("pattern") ->
                ReasonInfo(ReasonInfo.Kind.Weak, "A pattern to strengthen", detail ?: "Your recent attempts on this pattern were shaky.")
            c.contains("mistake") || c.contains("wrong") || c.contains("missed") ->
                ReasonInfo(ReasonInfo.Kind.Mistake, "From a recent mistake", detail ?: "You missed something like this lately.")
            c.contains("new") || c.contains("attain") ->
                ReasonInfo(ReasonInfo.Kind.New, "A new one within reach", detail ?: "You have the prerequisites for it.")
            c.contains("transfer") || c.contains("related") || c.contains("similar") ->
                ReasonInfo(ReasonInfo.Kind.Transfer, "Related to what you just learned", detail ?: "Same idea, different question.")
            c.contains("contrast") || c.contains("edge") || c.contains("hard") ->
                ReasonInfo(ReasonInfo.Kind.Contrast, "A contrast or edge case", detail ?: "It shows where the idea stops working.")
            else -> ReasonInfo(ReasonInfo.Kind.Other, code!!.trim().replace('_', ' ').replaceFirstChar { it.uppercase() }.take(80), detail ?: "")
        }
    }
}

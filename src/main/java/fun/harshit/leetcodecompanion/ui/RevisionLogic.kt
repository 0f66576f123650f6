package `fun`.harshit.leetcodecompanion.ui

/**
 * Pure presentation logic for the due-for-revision list: the per-item meta line,
 * the per-item "when due" label, and the "Showing N of M" note.
 */
object RevisionLogic {

    /** "Showing the first N of M.", null when the queue is fully shown (or total unknown/<=shown). */
    fun shownNote(q: DueQueue): String? {
        val total = q.total
        // An empty item list also suppresses the note, even when total is larger.
        if (total == null || total <= q.items.size || q.items.isEmpty()) return null
        return "Showing the first ${q.items.size} of $total."
    }

    /** Per-item "when due" label: overdue days, or next-due, as a short lowercase phrase. */
    fun when_(i: DueItem): String = when {
        // A due item with null or zero overdue days falls through to "due now".
        i.isDue && (i.overdueDays ?: 0) > 0 -> "${i.overdueDays} d overdue"
        i.isDue -> "due now"
        // Rounds up and floors at 1, so 0.2 gives "due in 1 d" and 2.1 gives "due in 3 d".
        i.daysUntil != null -> "due in ${maxOf(1, Math.ceil(i.daysUntil!!).toInt())} d"
        else -> "scheduled"
    }

    /** One item's meta line: "<difficulty> · <when> · recall <p>% · <reps> reviews · <lapses> lapses". */
    fun line(i: DueItem): String = listOfNotNull(
        i.difficulty,
        when_(i),
        i.retrievability?.let { "recall ${it.toInt()}%" },
        i.reps?.let { "${it} reviews" },
        i.lapses?.takeIf { it > 0 }?.let { "${it} lapses" },
    ).joinToString(" · ")
}

package `fun`.harshit.leetcodecompanion.ui

/**
 * Checks for the watch settings form: pairing codes, messages, package names, reminders, and the
 * whole settings document before it is saved.
 */
object WatchValidation {

    /** A pairing code is six digits, and nothing else. */
    fun codeValid(code: String): Boolean =
        code.length == 6 && code.all { it.isDigit() }

    /** Why [text] can't be sent, or null when it can. */
    fun messageError(text: String): String? = when {
        text.isBlank() -> "Write something to send."
        text.length > 120 -> "At most 120 characters."
        else -> null
    }

    /** Why [text] is not an acceptable new package name, or null when it is. */
    fun packageError(text: String, existing: List<String>): String? {
        // Checks and the duplicate test both use the trimmed text.
        val v = text.trim()
        return when {
            v.isEmpty() -> "Type a package name, like com.spotify.music."
            // Needs at least two dot-separated parts, each starting with a letter:
            // "com.spotify.music" passes, "music" and "com.1x" fail.
            !v.matches(Regex("^[A-Za-z][A-Za-z0-9_]*(\\.[A-Za-z][A-Za-z0-9_]*)+$")) ->
                "That does not look like a package name."
            else -> if (v in existing) "Already in the list." else null
        }
    }

    /** Why [text] is not a usable reminder gap in minutes, or null when it is. */
    fun reminderError(text: String): String? {
        // Surrounding spaces are fine; "1.5" or an empty field fail here.
        val n = text.trim().toIntOrNull() ?: return "Enter a whole number of minutes."
        // The message text must stay in step with WatchLimits.REMINDER.
        return if (n in WatchLimits.REMINDER) null else "Between 1 and 1440 minutes."
    }

    /** Every problem in [doc], each keyed by the path of the field it concerns. */
    fun validate(doc: WatchDoc): List<WatchIssue> {
        // Collects every problem instead of stopping at the first.
        val issues = ArrayList<WatchIssue>()
        val timelines = doc.timelines
        if (timelines.size > 12) {
            issues.add(WatchIssue("pacer.timelines", "At most 12 timelines."))
        }
        timelines.forEachIndexed { i, timeline ->
            val number = i + 1
            val nameError = WatchPacerLogic.nameError(timeline.name)
            if (nameError != null) {
                issues.add(WatchIssue("pacer.timelines[$i].name", "Timeline $number name: $nameError"))
            }
            if (timeline.segments.size > 12) {
                issues.add(WatchIssue("pacer.timelines[$i].segments", "At most 12 phases."))
            }
            // Both size checks run, so at most one of them fires per timeline.
            if (timeline.segments.isEmpty()) {
                issues.add(WatchIssue("pacer.timelines[$i].segments", "\"${timeline.name}\" needs at least one phase."))
            }
            timeline.segments.forEachIndexed { j, segment ->
                val phase = j + 1
                val labelError = WatchPacerLogic.labelError(segment.label)
                if (labelError != null) {
                    issues.add(
                        WatchIssue(
                            "pacer.timelines[$i].segments[$j].label",
                            "Timeline $number, phase $phase: $labelError",
                        ),
                    )
                }
                // Inclusive range; 5400 s is 90 min.
                if (segment.seconds !in 10..5400) {
                    issues.add(
                        WatchIssue(
                            "pacer.timelines[$i].segments[$j].seconds",
                            "Timeline $number, phase $phase: length must be 10 s to 90 min.",
                        ),
                    )
                }
            }
        }
        // One issue no matter how many ids repeat.
        if (timelines.map { it.id }.toSet().size != timelines.size) {
            issues.add(WatchIssue("pacer.timelines", "Two timelines share an id."))
        }
        val dailyReminderAt = doc.dailyReminderAt
        // Empty means no daily reminder and passes.
        if (dailyReminderAt.isNotEmpty() && parseClock(dailyReminderAt) == null) {
            issues.add(WatchIssue("notifications.dailyReminderAt", "Use a time like 08:30, or leave it empty."))
        }
        val contestReminderMinutes = doc.contestReminderMinutes
        if (contestReminderMinutes.size > 5) {
            issues.add(WatchIssue("notifications.contestReminderMinutes", "At most 5 reminders."))
        }
        // One issue covers every out-of-range entry.
        if (contestReminderMinutes.any { it !in WatchLimits.REMINDER }) {
            issues.add(WatchIssue("notifications.contestReminderMinutes", "Each reminder is 1 to 1440 minutes."))
        }
        return issues
    }
}

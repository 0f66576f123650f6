package `fun`.harshit.leetcodecompanion.ui

import kotlinx.serialization.json.JsonPrimitive

/**
 * Derives interview progress from the watch's timeline events and the
 * commands sent to it.
 */
object WatchInterview {
    /**
     * Where the run most plausibly is, derived from the commands. Only
     * delivered or seen next_phase commands count, and only ones stamped
     * strictly after the start.
     *
     * When [limit] or more commands are given and the newest was created after
     * the start (or has no creation time), the list may be truncated, so null
     * is returned.
     */
    fun estimate(
        state: InterviewState?,
        commands: List<WatchCommand>?,
        timeline: WatchTimeline?,
        limit: Int = 50,
    ): PhaseEstimate? {
        // At least one segment is required, so the later segments[phase - 1] lookup always has an
        // entry.
        if (state?.running != true || commands == null || timeline == null
            || timeline.segments.isEmpty()
        ) return null
        val started = state.startedAt ?: return null
        val mostRecent = commands.mapNotNull { it.createdAt }.maxOrNull()
        // If every command predates the start, a count of zero is exact even on a full list.
        // Otherwise a capped list may be missing later next_phase commands, so no guess is made.
        if (commands.size >= limit && (mostRecent == null || mostRecent > started)) return null

        // Commands with neither delivery nor creation time never count, nor do ones stamped
        // exactly at the start.
        val afterStart = commands.count {
            it.kind == "next_phase" && counted(it) && stamp(it)?.let { s -> s > started } == true
        }
        // For example, 7 counted commands over 3 segments gives question 3, phase 2.
        val (question, phase) = position(afterStart, timeline.segments.size)
        val total = timeline.segments.size
        // A blank or null segment label is reported as no label.
        val label = timeline.segments[phase - 1].label.takeIf { !it.isNullOrBlank() }
        return PhaseEstimate(question, phase, total, label)
    }

    /** One-line description of an estimate. */
    fun estimateText(e: PhaseEstimate): String =
        "Probably question ${e.question} · phase ${e.phase} of ${e.total}" +
            e.label?.let { ": $it" }.orEmpty()

    /**
     * Caption for the next step when the estimate is on the last phase of its
     * question; null otherwise.
     */
    fun nextSubLabel(e: PhaseEstimate?): String? =
        if (e != null && e.isLast) "Starts question ${e.question + 1}, phase 1" else null

    /**
     * Where [count] actions put the run, as (1-based question, 1-based phase).
     * Without phases the result is (1, 1). Pure; {@link estimate} is the glue.
     */
    fun position(count: Int, total: Int): Pair<Int, Int> {
        // Guards against dividing by zero when there are no phases.
        if (total <= 0) return 1 to 1
        val c = count.coerceAtLeast(0)
        // For example, count 5 with total 3 gives (2, 3); each full pass over the phases starts a
        // new question.
        return (c / total + 1) to (c % total + 1)
    }

    private fun counted(c: WatchCommand) =
        c.state == CmdState.Delivered || c.state == CmdState.Seen

    /** Delivery time, or creation time when not delivered. */
    private fun stamp(c: WatchCommand): Long? = c.deliveredAt ?: c.createdAt

    /**
     * The timeline the run is using: the timelineId of the newest delivered or
     * seen start_timeline command, else the state's, else [defaultId], else the
     * first timeline. Ids that are blank or match no timeline are skipped.
     */
    fun runningTimeline(
        state: InterviewState?,
        commands: List<WatchCommand>?,
        timelines: List<WatchTimeline>,
        defaultId: String?,
    ): WatchTimeline? {
        val newestStart = commands
            ?.filter { it.kind == "start_timeline" && counted(it) }
            ?.maxByOrNull { stamp(it) ?: Long.MIN_VALUE }
        fun known(id: String?) = id?.takeIf(String::isNotBlank)
            ?.let { want -> timelines.find { it.id == want } }
        return known((newestStart?.payload?.get("timelineId") as? JsonPrimitive)?.content)
            ?: known(state?.timelineId)
            ?: known(defaultId)
            ?: timelines.firstOrNull()
    }

    /** Newest timeline started/finished/stopped event wins; null = no signal. */
    fun state(events: List<WatchEvent>?): InterviewState? {
        // Events without a time are used only when none has one; then the first of them wins.
        val last = events
            ?.filter {
                it.type == "timeline_started" || it.type == "timeline_finished" ||
                    it.type == "timeline_stopped"
            }
            ?.let { all -> all.filter { it.at != null }.ifEmpty { all }.maxByOrNull { it.at ?: 0L } }
            ?: return null
        // The timeline id is the first ", "-separated part of data, kept only for a started event.
        // startedAt is the time of the newest event, whatever its type.
        return InterviewState(
            running = last.type == "timeline_started",
            timelineId = last.data.substringBefore(", ").ifBlank { null }
                .takeIf { last.type == "timeline_started" },
            startedAt = last.at,
        )
    }
}

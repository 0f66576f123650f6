package `fun`.harshit.leetcodecompanion.ambient

import java.time.ZoneId

/**
 * Decides what the prompts do at the boundaries of a window-mode day.
 * Stays pure: it only plans alarms and picks prompt actions.
 */
object RecPrompts {

    /**
     * The alarms wanted for [now] under the given schedule. With the schedule
     * inactive, not windowed, invalid, or without a next start the answer is none.
     */
    fun plan(s: RecSchedule, scheduleActive: Boolean, now: Long, zone: ZoneId): List<RecAlarm> {
        // Each guard returns before nextStart is asked, so an inactive, unwindowed or invalid
        // schedule never plans alarms.
        if (!scheduleActive || !s.windowed || !s.valid()) return emptyList()
        val start = s.nextStart(now, zone) ?: return emptyList()
        // The end is looked up from one millisecond past the start. With no end, only the start
        // prompt is planned. The end alarm is always a MissedNote; onEndFired decides later
        // whether it shows.
        val end = s.currentEnd(start + 1, zone) ?: return listOf(RecAlarm(PromptAction.StartPrompt, start))
        return listOf(
            RecAlarm(PromptAction.StartPrompt, start),
            RecAlarm(PromptAction.MissedNote, end),
        )
    }

    /**
     * True when the last listen happened at or after the window start.
     * [windowStart] is null when there is no window to check against.
     */
    fun listenedInWindow(lastListenMs: Long, windowStart: Long?): Boolean =
        windowStart != null && lastListenMs >= windowStart

    /** What the END alarm does. A window that was listened in gets no note; otherwise a missed note. */
    fun onEndFired(listenedInWindow: Boolean): PromptAction =
        if (listenedInWindow) PromptAction.None else PromptAction.MissedNote

    /**
     * What the START alarm does. A service already listening or armed needs no
     * prompt; otherwise a start inside the window prompts.
     */
    fun onStartFired(serviceListeningOrArmed: Boolean, inside: Boolean): PromptAction =
        if (!serviceListeningOrArmed && inside) PromptAction.StartPrompt else PromptAction.None
}

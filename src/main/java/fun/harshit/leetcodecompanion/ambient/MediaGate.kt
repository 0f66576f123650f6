package `fun`.harshit.leetcodecompanion.ambient

/**
 * Hysteresis gate for pausing recording on other apps' media.
 * Pure & injectable (now-ms) so the hysteresis + [resumeInMs] are unit-testable. The caller polls
 * [poll] with whether a **non-self** media stream is active + the current time; recording resumes
 * only after [resumeAfterMs] without an active poll. `onsetMs` records when the current pause
 * began, so [MediaOverlap]'s drop rule can discard segments that overlap the onset.
 */
class MediaGate(var resumeAfterMs: Long = 10_000L) {
    var paused = false
        private set

    /** Epoch-ms the current pause began (onset) — 0 when not paused. */
    var onsetMs = 0L
        private set

    private var lastActive = 0L
    /**
     * Count of consecutive active polls. An inactive poll sets it back to 0.
     */
    private var run = 0
    /**
     * Time of the first active poll in the current run. It becomes `onsetMs`, so active polls at
     * 1000 and 2000 pause at 2000 with onset 1000.
     */
    private var firstActive = 0L

    /** True after at least one active poll while not yet paused. */
    val tentative: Boolean get() = !paused && run > 0

    /** Feed one observation (is a non-self media stream active right now?, now-ms). Returns
     *  the new paused state.
     *
     *  Pausing needs **2 consecutive** active polls so a momentary blip can't freeze recording.
     *  Any inactive poll resets `run`; `lastActive` (the [resumeInMs] anchor) tracks the **last
     *  active** observation, and unpausing happens once [resumeAfterMs] has passed since it. */
    fun poll(active: Boolean, now: Long): Boolean {
        if (active) {
            if (run == 0) firstActive = now
            run++
            lastActive = now
            // Only on the transition into paused. Later active polls leave `onsetMs` alone.
            if (!paused && run >= 2) { paused = true; onsetMs = firstActive }
        } else {
            run = 0
            // Checked only on inactive polls, so media that stays active never unpauses. With
            // 10000 ms and last active at 5000, a poll at 14000 stays paused and one at 15000
            // resumes.
            if (paused && now - lastActive >= resumeAfterMs) {
                paused = false; onsetMs = 0L
            }
        }
        return paused
    }

    /**
     * `firstActive` is left as is. It is rewritten on the next first active poll because `run` is
     * 0.
     */
    fun reset() { paused = false; onsetMs = 0L; run = 0; lastActive = 0L }

    /**
     * Milliseconds until **scheduled** resume, or `null` when the gate is not in the
     * scheduled-resume window. This returns `null` both while **paused-and-media-still-active**
     * (run > 0 — no resume has been scheduled yet) and while **not paused** (nothing to resume).
     * It is non-null only in the paused-and-quiet state.
     */
    fun resumeInMs(now: Long): Long? =
        if (paused && run <= 0) (lastActive + resumeAfterMs - now).coerceAtLeast(0L) else null
}

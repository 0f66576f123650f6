package `fun`.harshit.leetcodecompanion.ui.cheat

/** Revalidate cadence: at least 10 minutes between checks. */
object CheatRefresh {
    const val MIN_GAP_MS = 10 * 60 * 1000L

    /** True when a revalidation should run: forced, nothing saved yet, the clock went back, or the gap has passed. */
    fun due(lastCheckMs: Long, savedAtMs: Long, nowMs: Long, force: Boolean): Boolean =
        force || savedAtMs <= 0L || nowMs < lastCheckMs || nowMs - lastCheckMs >= MIN_GAP_MS
}

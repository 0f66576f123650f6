package `fun`.harshit.leetcodecompanion.ambient

/**
 * Pure decider for the session's "should be running" flag. [Event.Start]
 * sets it; [Event.UserStop] clears it. [Event.SystemKill], [Event.Reboot],
 * [Event.AppUpdated] and [Event.StoppedItself] are not user decisions, so the
 * flag survives them.
 */
object DesiredState {
    /** A session lifecycle event fed to [after]. */
    enum class Event { Start, UserStop, SystemKill, Reboot, AppUpdated, StoppedItself }

    /** Next desired-running value for [event] applied to the [current] one. */
    fun after(current: Boolean, event: Event): Boolean = when (event) {
        Event.Start -> true
        Event.UserStop -> false
        // These events are listed instead of using else, so a new Event fails to compile until it
        // is decided here.
        Event.SystemKill, Event.Reboot, Event.AppUpdated, Event.StoppedItself -> current
    }
}

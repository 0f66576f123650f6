package `fun`.harshit.leetcodecompanion.ambient

/**
 * Pure wake-lock policy helpers, free of Android.
 */
object WakePolicy {

    /** Keep-awake is on by default. */
    const val DEFAULT_ON = true

    /** Hold a wake lock only when keep-awake is on and the recorder is in one of these states. */
    fun hold(keepAwake: Boolean, state: RecState): Boolean =
        keepAwake && (state == RecState.Listening || state == RecState.WaitingNetwork || state == RecState.CapQueued)
}

package `fun`.harshit.leetcodecompanion.ambient

/**
 * The progressive reconnect backoff: a fixed ladder of steps with a reset after a stable
 * connection. Pure object, no Android types.
 */
object StreamBackoff {
    /** The backoff steps in milliseconds; attempts past the end repeat the last step. */
    val STEPS_MS: LongArray = longArrayOf(1_000, 2_000, 4_000, 8_000, 16_000, 30_000)

    /** A session open at least this long counts as a stable connection (resets the attempt counter). */
    const val STABLE_MS: Long = 60_000

    /**
     * Backoff delay for [attempt] (clamped to the top step), scaled by ±20% using [jitter]
     * (`-1.0..1.0`, injected so this stays a pure function).
     */
    fun delayMs(attempt: Int, jitter: Double): Long {
        // nextAttempt grows without limit, so the index is clamped here: negatives use 1s, and 5
        // or more use 30s.
        val base = STEPS_MS[attempt.coerceIn(0, STEPS_MS.size - 1)]
        val factor = 1.0 + 0.2 * jitter.coerceIn(-1.0, 1.0)
        // Attempt 2 with jitter 0.5 gives 4000 × 1.1 = 4400ms. Its full range is 3200 to 4800ms.
        return (base.toDouble() * factor).toLong()
    }

    /**
     * The next attempt count after a streaming session ends: a connection that stayed up at
     * least [STABLE_MS] resets the backoff to 0; anything shorter advances one step.
     */
    fun nextAttempt(currentAttempt: Int, connectedForMs: Long): Int =
        if (connectedForMs >= STABLE_MS) 0 else currentAttempt + 1
}

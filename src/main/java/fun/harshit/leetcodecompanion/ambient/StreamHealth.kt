package `fun`.harshit.leetcodecompanion.ambient

/**
 * Reconnect decision logic for the ambient stream.
 *
 *  - 4401 close / 401, 403 upgrade rejection -> the token is marked bad; no connect until [resetToken].
 *  - 503 upgrade rejection                   -> blocked for [BUSY_503_MS].
 *  - 404 upgrade rejection                   -> blocked for [OFF_404_MS].
 *  - [FAILS] failures within [FAIL_WINDOW_MS] -> blocked for [FAIL_BLOCK_MS].
 */
class StreamHealth {
    private val fails = ArrayDeque<Long>()
    private var blockedUntil = 0L
    var tokenBad = false
        private set
    private var reason: String? = null

    /**
     * A rejected token blocks connecting regardless of time. A blockedUntil of 0 blocks no
     * non-negative now.
     */
    fun canConnect(now: Long): Boolean = !tokenBad && now >= blockedUntil

    /** A successful connection forgets recent failures. */
    fun onConnected() {
        fails.clear()
    }

    /** Records a failure; too many inside the window block connecting for a while. */
    fun onFailure(now: Long) {
        fails.addLast(now)
        // Entries older than FAIL_WINDOW_MS before now are dropped; one exactly at the window edge
        // still counts.
        while (fails.isNotEmpty() && now - fails.first() > FAIL_WINDOW_MS) fails.removeFirst()
        if (fails.size >= FAILS) {
            blockedUntil = now + FAIL_BLOCK_MS
            reason = "failed $FAILS times in 5 minutes"
            // Clearing after a block means another block needs FAILS fresh failures. For example,
            // failures at minutes 0 to 4 block connecting until minute 14.
            fails.clear()
        }
    }

    /** HTTP status returned instead of a successful WebSocket upgrade. */
    fun onUpgradeRejected(code: Int, now: Long) {
        when (code) {
            401, 403 -> {
                tokenBad = true
                reason = "token rejected"
            }
            404 -> {
                blockedUntil = now + OFF_404_MS
                reason = "server off (404)"
            }
            503 -> {
                blockedUntil = now + BUSY_503_MS
                reason = "too many streams (503)"
            }
            else -> onFailure(now)
        }
    }

    /** Close code 4401 marks the token as rejected; any other close counts as a failure. */
    fun onClose(code: Int, now: Long) {
        if (code == 4401) {
            tokenBad = true
            reason = "token rejected"
        } else {
            onFailure(now)
        }
    }

    /** Reason to show while blocked, or null when not blocked. */
    fun reasonAt(now: Long): String? = when {
        tokenBad -> "token rejected"
        // Reason is reported only while a time block is active.
        now < blockedUntil -> reason
        else -> null
    }

    /**
     * Only the token flag is cleared; a pending time block still applies.
     */
    fun resetToken() {
        tokenBad = false
    }

    companion object {
        const val OFF_404_MS = 10L * 60_000
        const val BUSY_503_MS = 60_000L
        const val FAIL_BLOCK_MS = 10L * 60_000
        const val FAIL_WINDOW_MS = 5L * 60_000
        const val FAILS = 5
    }
}

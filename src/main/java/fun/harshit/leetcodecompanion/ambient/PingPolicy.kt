package `fun`.harshit.leetcodecompanion.ambient

object PingPolicy {
    const val PONG_WITHIN_MS = 10_000L
    const val EVERY_MS = 20_000L

    /**
     * Dead is checked first. A ping at 50,000 with no later pong is dead at 60,001.
     */
    fun decide(now: Long, lastPingAt: Long, lastPongAt: Long): PingAction = when {
        lastPingAt > lastPongAt && now - lastPingAt > PONG_WITHIN_MS -> PingAction.Dead
        now - lastPingAt >= EVERY_MS && lastPingAt <= lastPongAt -> PingAction.SendPing
        // 0 means no ping yet, so the first ping goes out at once.
        lastPingAt == 0L -> PingAction.SendPing
        else -> PingAction.None
    }
}

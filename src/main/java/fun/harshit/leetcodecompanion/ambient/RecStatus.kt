package `fun`.harshit.leetcodecompanion.ambient

/**
 * What the running [RecorderService] publishes on [RecorderBus.status] for the recorder card.
 * [sinceMs] is when the current listening stretch started (0: not listening); [pausedUntilMs] is the
 * end of a timed pause; [notice] is the rules' message for the current state.
 */
data class RecStatus(
    val state: RecState = RecState.Stopped,
    val sinceMs: Long = 0L,
    val pausedUntilMs: Long? = null,
    val nextStartMs: Long? = null,
    val limits: EffectiveLimits = EffectiveLimits(),
    val continuous: Boolean = false,
    val speaker: Boolean = false,
    val lowLatency: Boolean = false,
    val micBlocked: Boolean = false,
    val checking: Boolean = false,
    val stream: StreamStatus = StreamStatus(),
    val notice: String? = null,
    val source: String = "",
    val queued: Int = 0,
    val queuedBytes: Long = 0L,
    val chunksToday: Int = 0,
    val lastUploadMs: Long? = null,
)

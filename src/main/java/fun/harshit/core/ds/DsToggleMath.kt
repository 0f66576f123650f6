package `fun`.harshit.core.ds

/**
 * Pill toggle geometry in dp: a 51×31 track, a 27-dp thumb with a 2-dp inset and a 20-dp travel.
 */
object DsToggleMath {
    const val TRACK_W = 51f
    const val TRACK_H = 31f
    const val THUMB = 27f
    /**
     * (31 − 27) / 2 = 2, so the same inset also centres the thumb vertically.
     */
    const val PAD = 2f
    /**
     * 51 − 27 − 2·2 = 20.
     */
    const val TRAVEL = TRACK_W - THUMB - 2 * PAD   // 20f — thumb x span

    /** Thumb x (dp from the track's left) for rest progress 0..1. */
    fun thumbX(progress: Float): Float = progress.coerceIn(0f, 1f) * TRAVEL

    /** Thumb y (dp from the track's top) — centred, in every state. */
    val thumbY: Float get() = PAD
}

package `fun`.harshit.leetcodecompanion.study.reels

/** The slice of the recorder the reels UI reads and writes: events, resume positions, answers,
 *  gates, retrieval results and saved state. */
interface ReelRecorder {
    val records: Boolean

    fun track(type: EventType, item: ReelItem, positionMs: Long, checkpointId: String? = null, answer: String? = null)
    /**
     * Resume offsets, answers, gates and retrieval results are all addressed by the same
     * caller-chosen key string.
     */
    fun setPosition(key: String, ms: Long)
    fun position(key: String): Long
    fun setSession(date: String, key: String)
    fun setAnswer(key: String, checkpointId: String, choice: Int?)
    fun setGate(key: String, passed: Boolean)
    fun gatePassed(key: String): Boolean
    /**
     * Returns the choices recorded through setAnswer for this key, indexed by checkpoint id.
     */
    fun answers(key: String): Map<String, Int>
    fun setRetrieval(key: String, result: String)
    fun retrieval(key: String): String?
    fun isSaved(reelId: String): Boolean
    fun setSaved(reelId: String, on: Boolean, now: Long)
    fun markDone(date: String, reelId: String)
    fun report(item: ReelItem, positionMs: Long, reason: String)
}

/*
 * Implements ReelRecorder without keeping anything: every write does nothing and every read
 * returns a fixed default.
 */
package `fun`.harshit.leetcodecompanion.study.reels

object PreviewRecorder : ReelRecorder {
    /**
     * Reports false because no method here stores any state.
     */
    override val records = false
    override fun track(type: EventType, item: ReelItem, positionMs: Long, checkpointId: String?, answer: String?) = Unit
    override fun report(item: ReelItem, positionMs: Long, reason: String) = Unit
    override fun setPosition(key: String, ms: Long) = Unit
    /**
     * Position reads 0 for any key, whatever setPosition was given.
     */
    override fun position(key: String): Long = 0L
    override fun setSession(date: String, key: String) = Unit
    override fun markDone(date: String, reelId: String) = Unit
    override fun setAnswer(key: String, checkpointId: String, choice: Int?) = Unit
    /**
     * Answers and retrieval read as empty or null because their setters store nothing.
     */
    override fun answers(key: String): Map<String, Int> = emptyMap()
    override fun setRetrieval(key: String, result: String) = Unit
    override fun retrieval(key: String): String? = null
    override fun setGate(key: String, passed: Boolean) = Unit
    /**
     * Gates always read as passed, even though setGate stores nothing.
     */
    override fun gatePassed(key: String): Boolean = true
    override fun isSaved(reelId: String): Boolean = false
    override fun setSaved(reelId: String, on: Boolean, now: Long) = Unit
}

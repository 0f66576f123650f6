/*
 * Implements ReelRecorder by forwarding progress reads and writes (position, gate, answers,
 * retrieval, done marks, saves and session) to ReelsLocal, and events and reports to ReelsStore.
 * It keeps no state of its own, and every call passes straight through with the same arguments, so
 * ordering and storage behaviour come from those two collaborators.
 */
package `fun`.harshit.leetcodecompanion.study.reels

/** The real recorder: local progress storage + the event store. */
internal class LiveRecorder(private val local: ReelsLocal, private val store: ReelsStore) : ReelRecorder {
    /**
     * Constant true: this implementation records everything it is given.
     */
    override val records: Boolean = true
    override fun position(key: String): Long = local.position(key)
    override fun setPosition(key: String, ms: Long) {
        local.setPosition(key, ms)
    }
    override fun gatePassed(key: String): Boolean = local.gatePassed(key)
    override fun setGate(key: String, passed: Boolean) {
        local.setGate(key, passed)
    }
    override fun answers(key: String): Map<String, Int> = local.answers(key)
    override fun setAnswer(key: String, checkpointId: String, choice: Int?) {
        local.setAnswer(key, checkpointId, choice)
    }
    override fun retrieval(key: String): String? = local.retrieval(key)
    override fun setRetrieval(key: String, result: String) {
        local.setRetrieval(key, result)
    }
    override fun markDone(date: String, reelId: String) {
        local.markDone(date, reelId)
    }
    override fun isSaved(reelId: String): Boolean = local.isSaved(reelId)
    override fun setSaved(reelId: String, on: Boolean, now: Long) {
        local.setSaved(reelId, on, now)
    }
    /**
     * Only track and report go to the event store; every other call stays in local storage.
     */
    override fun track(type: EventType, item: ReelItem, positionMs: Long, checkpointId: String?, answer: String?) =
        store.track(type, item, positionMs, checkpointId, answer)
    override fun report(item: ReelItem, positionMs: Long, reason: String) =
        store.report(item, positionMs, reason)
    override fun setSession(date: String, key: String) {
        local.setSession(date, key)
    }
}

package `fun`.harshit.leetcodecompanion.ambient

/**
 * Counted-mode continuation policy: whether a session keeps running "until stopped".
 */
object SessionPolicy {
    /**
     * Resolve the stored "until stopped" toggle; `null` (nothing stored) defaults to true.
     */
    fun untilStopped(stored: Boolean?): Boolean = stored ?: true
}

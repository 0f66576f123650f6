/*
 * Models fetching a practice session as loading, ready with the session, unavailable, or failed
 * with a message.
 */
package `fun`.harshit.leetcodecompanion.ui

/** Load state for a session. */
sealed interface SessionLoad {
    data object Loading : SessionLoad
    data class Ready(val session: PracticeSession) : SessionLoad
    data object Unavailable : SessionLoad
    class Failed(val message: String) : SessionLoad
}

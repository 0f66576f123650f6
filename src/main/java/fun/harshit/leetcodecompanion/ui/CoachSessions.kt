/*
 * Caches one CoachSession per slug and interview mode, with both methods locked on this object.
 */
package `fun`.harshit.leetcodecompanion.ui

import kotlinx.coroutines.cancel

object CoachSessions {
    private val map = HashMap<String, CoachSession>()
    @Synchronized fun get(slug: String, interview: Boolean): CoachSession =
        map.getOrPut("$slug|$interview") { CoachSession() }
    @Synchronized fun drop(slug: String, interview: Boolean) {
        // Cancelling stops the removed session's coroutines, and an absent key does nothing.
        map.remove("$slug|$interview")?.let { it.scope.cancel() }
    }
}

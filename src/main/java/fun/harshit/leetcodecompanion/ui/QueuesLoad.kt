/*
 * Models a queue-list fetch as a closed set of states, so `when` must cover each.
 */
package `fun`.harshit.leetcodecompanion.ui

sealed interface QueuesLoad {
    data object Loading : QueuesLoad

    data object Unavailable : QueuesLoad

    data class Ready(val data: QueueList, val at: Long) : QueuesLoad

    class Failed(val message: String) : QueuesLoad
}

/*
 * Models account loading as one of four states; only Ready carries accounts, with a string-keyed
 * lastActive map.
 */
package `fun`.harshit.leetcodecompanion.ui

sealed interface AccountsState {
    data object Loading : AccountsState
    data object Unavailable : AccountsState
    data class Failed(val message: String) : AccountsState
    data class Ready(val accounts: List<AccountInfo>, val lastActive: Map<String, Long>) : AccountsState
}

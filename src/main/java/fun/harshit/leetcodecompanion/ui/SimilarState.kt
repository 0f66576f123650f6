/*
 * Sealed states for a similar-problems list: loading, loaded items, failure message, or
 * unavailable.
 */
package `fun`.harshit.leetcodecompanion.ui

sealed interface SimilarState {
    data object Loading : SimilarState
    data class Ready(val items: List<SimilarProblem>) : SimilarState
    data class Failed(val message: String) : SimilarState
    data object Unavailable : SimilarState
}

/*
 * Holds one answer record; every field, including ms, may be null.
 */
package `fun`.harshit.leetcodecompanion.ui

data class AmbientAnswer(
    val id: String?,
    val verdict: String?,
    val route: String?,
    val answer: String?,
    val ms: Int?,
)

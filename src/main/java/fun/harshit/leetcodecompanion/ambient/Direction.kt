/*
 * Maps integer direction codes to display labels; UNSPECIFIED and any unknown code return an empty
 * string.
 */
package `fun`.harshit.leetcodecompanion.ambient

/** Labels for microphone direction constants. */
object Direction {
    const val UNSPECIFIED = 0
    const val TOWARDS_USER = 1
    const val AWAY_FROM_USER = 2
    const val EXTERNAL = 3

    fun label(d: Int): String = when (d) {
        TOWARDS_USER -> "Towards user"
        AWAY_FROM_USER -> "Away from user"
        EXTERNAL -> "External"
        else -> ""
    }
}

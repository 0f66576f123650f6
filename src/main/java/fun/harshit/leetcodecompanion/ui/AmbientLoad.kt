/*
 * A load state: loading, ready, failed with a message, or NotOnServer.
 */
package `fun`.harshit.leetcodecompanion.ui

sealed class AmbientLoad {
    object Loading : AmbientLoad()

    object Ready : AmbientLoad()

    data class Failed(val message: String) : AmbientLoad()

    object NotOnServer : AmbientLoad()
}

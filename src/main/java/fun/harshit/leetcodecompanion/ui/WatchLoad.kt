package `fun`.harshit.leetcodecompanion.ui

/** Load state of the watch config. */
sealed interface WatchLoad {
    /**
     * Unlike Failed, NotSupported carries no message.
     */
    data object NotSupported : WatchLoad

    data object Loading : WatchLoad
    data class Failed(val message: String) : WatchLoad

    data object Ready : WatchLoad
}

package `fun`.harshit.leetcodecompanion.ambient

/** Microphone metadata held as display strings, with an [active] flag. */
data class MicInfo(
    val description: String,
    val location: String,
    val direction: String,
    val sensitivity: String,
    val maxSpl: String,
    val position: String,
    val active: Boolean = false,
)

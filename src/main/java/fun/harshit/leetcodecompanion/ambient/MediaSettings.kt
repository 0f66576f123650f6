package `fun`.harshit.leetcodecompanion.ambient

/**
 * Recording-while-media setting. Default OFF → recording pauses when another app's media plays
 * and resumes [resumeAfterSec] seconds after it stops. ON → other media does not gate recording.
 * Pure data, no Android.
 */
data class MediaSettings(
    val recordWhileMedia: Boolean = false,
    val resumeAfterSec: Int = MediaPauseConfig.DEFAULT_RESUME_SEC,
)

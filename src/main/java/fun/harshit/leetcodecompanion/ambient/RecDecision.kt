/*
 * Recorder decision: next state plus listening, mic-release, pause-clear, message and mute-only
 * flags.
 */
package `fun`.harshit.leetcodecompanion.ambient

data class RecDecision(
    val state: RecState,
    val isListening: Boolean,
    val releaseMic: Boolean,
    val clearPause: Boolean = false,
    val userMessage: String? = null,
    val muteOnly: Boolean = false,
)

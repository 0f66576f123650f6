/*
 * Bundles the recorder's user-action handlers into one object. Each defaults to a no-op lambda, so
 * callers pass only the handlers they need.
 */
package `fun`.harshit.leetcodecompanion.ui

import `fun`.harshit.leetcodecompanion.ambient.PauseOption

class RecorderCallbacks(
    val onToggle: (Boolean) -> Unit = {},
    val onPause: () -> Unit = {},
    val onPauseFor: (PauseOption) -> Unit = {},
    val onSettings: () -> Unit = {},
    val onTest: () -> Unit = {},
    val onOpenAppSettings: () -> Unit = {},
    val onMic: () -> Unit = {},
    val onChecklist: () -> Unit = {},
)

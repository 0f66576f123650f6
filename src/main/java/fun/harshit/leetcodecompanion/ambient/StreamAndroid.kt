package `fun`.harshit.leetcodecompanion.ambient

import `fun`.harshit.leetcodecompanion.BuildConfig

/** The API base with its scheme switched to the WebSocket one (https -> wss, http -> ws). */
fun wsBase(): String {
    val base = BuildConfig.BASE_URL.trimEnd('/')
    // Trailing slashes are already trimmed, and any other scheme is returned unchanged.
    return when {
        base.startsWith("https://") -> "wss://" + base.removePrefix("https://")
        base.startsWith("http://") -> "ws://" + base.removePrefix("http://")
        else -> base
    }
}

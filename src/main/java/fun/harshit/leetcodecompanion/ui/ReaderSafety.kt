package `fun`.harshit.leetcodecompanion.ui

import android.net.Uri

/** Which links from a rendered page may be handed to the browser. */
internal object Safety {
    /** Only http(s) links with a host and no user info leave the app; any other scheme is dropped. */
    fun safeExternalUrl(url: String): Boolean {
        val u = runCatching { Uri.parse(url) }.getOrNull() ?: return false
        val scheme = u.scheme?.lowercase() ?: return false
        return (scheme == "https" || scheme == "http") && !u.host.isNullOrBlank() && u.userInfo == null
    }
}

package `fun`.harshit.leetcodecompanion.ui

/** A watch device entry. */
data class WatchDevice(
    val id: String,
    val name: String,
    val appVersion: String?,
    val createdAt: Long?,
    val lastSeen: Long?,
    val revoked: Boolean,
    /** Whether push is enabled for this device; null when not reported. */
    val push: Boolean? = null,
)

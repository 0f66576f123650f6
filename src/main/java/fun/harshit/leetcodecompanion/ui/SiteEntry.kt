package `fun`.harshit.leetcodecompanion.ui

/**
 * Site with a display name, a short label and a connected-account flag.
 */
data class SiteEntry(val id: String, val name: String, val short: String, val connected: Boolean)

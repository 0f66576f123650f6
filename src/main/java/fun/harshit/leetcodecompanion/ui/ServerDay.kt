package `fun`.harshit.leetcodecompanion.ui

/** A labelled day bucket and its MB. */
data class ServerDay(val day: String, val mb: Double, val chunks: Int?)

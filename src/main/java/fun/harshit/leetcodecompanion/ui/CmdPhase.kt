package `fun`.harshit.leetcodecompanion.ui

/** Lifecycle of one tracked command. */
internal enum class CmdPhase { Sending, Queued, Delivered, Seen, Expired, StillQueued, Failed }

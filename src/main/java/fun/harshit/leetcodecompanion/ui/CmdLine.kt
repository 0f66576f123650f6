package `fun`.harshit.leetcodecompanion.ui

/** One coloured line in the command panel. */
internal data class CmdLine(val text: String, val tone: CmdTone, val live: Boolean, val caution: String?)

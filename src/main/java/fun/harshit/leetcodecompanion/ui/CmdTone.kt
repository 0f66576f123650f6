/*
 * Colour category for a command panel line, from neutral to bad.
 */
package `fun`.harshit.leetcodecompanion.ui

internal enum class CmdTone { Neutral, Good, Warn, Bad }

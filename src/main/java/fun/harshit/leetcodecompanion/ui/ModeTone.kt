/*
 * Display tones; ModeBadge.tone picks one, Unknown for a null mode.
 */
package `fun`.harshit.leetcodecompanion.ui

internal enum class ModeTone { Alert, Neutral, Off, Unknown }

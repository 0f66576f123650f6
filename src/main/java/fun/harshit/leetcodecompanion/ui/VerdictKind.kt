package `fun`.harshit.leetcodecompanion.ui

internal enum class VerdictKind { All, Accepted, Failed, Picked }

package `fun`.harshit.leetcodecompanion.ambient

/** Recording mode. */
enum class RecMode { Window, UntilStopped }

package `fun`.harshit.leetcodecompanion.ambient

/** Usage-cap level: off, ok, warning, or reached. */
enum class CapLevel { Off, Ok, Warn, Reached }

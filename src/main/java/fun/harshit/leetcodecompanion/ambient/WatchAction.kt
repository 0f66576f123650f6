package `fun`.harshit.leetcodecompanion.ambient

/** Outcome of [Watchdog.decide]. */
enum class WatchAction { None, Restart, NotifyResume }

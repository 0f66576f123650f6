package `fun`.harshit.leetcodecompanion.ambient

/**
 * Dead means a ping went unanswered past the pong window.
 */
enum class PingAction { None, SendPing, Dead }

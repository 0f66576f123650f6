package `fun`.harshit.leetcodecompanion.ambient

/** Where a delivered answer came from: the live audio socket, the answers event stream, or an upload reply. */
enum class AnswerSource { Socket, Sse, Upload }

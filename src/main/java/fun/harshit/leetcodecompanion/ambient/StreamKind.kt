package `fun`.harshit.leetcodecompanion.ambient

/** States of the ambient stream connection. */
enum class StreamKind { Off, Connecting, Streaming, Reconnecting, Fallback }

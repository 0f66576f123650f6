package `fun`.harshit.leetcodecompanion.ambient

/** Where finished speech goes. */
enum class Sink { Chunks, Stream }

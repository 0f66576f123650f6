package `fun`.harshit.leetcodecompanion.ambient

/** Sends audio frames over the live stream. */
interface StreamTap {
    fun usable(): Boolean

    fun send(frame: ShortArray)

    fun end()
}

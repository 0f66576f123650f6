package `fun`.harshit.leetcodecompanion.ambient

/**
 * A change between any two kinds counts, including to or from Other.
 */
object NetChange {
    /** True when the network kind changed from a known previous kind; false when the previous kind is unknown. */
    fun shouldReconnect(previous: NetKind?, now: NetKind): Boolean =
        previous != null && previous != now
}

package `fun`.harshit.leetcodecompanion.ui

/** Traffic for one client type. */
data class MeterWho(val name: String, val up: Long, val down: Long) {
    /**
     * Not a constructor property, so equals, hashCode and copy ignore it.
     */
    val total: Long
        get() = up + down
}

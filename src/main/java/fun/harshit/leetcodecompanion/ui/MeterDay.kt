package `fun`.harshit.leetcodecompanion.ui

/** One day as shown: the two directions and their total. */
data class MeterDay(val day: String, val up: Long, val down: Long) {
    /**
     * Not a constructor property, so equals, hashCode and copy ignore it.
     */
    val total: Long
        get() = up + down
}

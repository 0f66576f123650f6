package `fun`.harshit.leetcodecompanion.ui

/** Orders platforms by lowercased display name. */
class PlatformNameComparator : Comparator<PlatformInfo> {
    /**
     * Names differing only in case compare equal, returning 0.
     */
    override fun compare(a: PlatformInfo, b: PlatformInfo): Int =
        a.name.lowercase().compareTo(b.name.lowercase())
}

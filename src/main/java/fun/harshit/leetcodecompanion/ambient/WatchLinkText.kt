package `fun`.harshit.leetcodecompanion.ambient

/** Plain-language labels for the watch link. */
object WatchLinkText {
    /** Shown when the watch link is off. */
    const val OFF =
        "Direct watch link: off (needs matching app id)"
}

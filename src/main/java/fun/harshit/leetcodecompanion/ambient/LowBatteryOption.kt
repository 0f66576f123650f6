package `fun`.harshit.leetcodecompanion.ambient

/**
 * The low-battery stop option set + label/note. Pure Kotlin, no Android, so the option set and
 * the label/note strings are testable without a device.
 */
object LowBatteryOption {
    /**
     * 0 means "Never"; [pct] maps any other unlisted value, such as 20, to 15.
     */
    val OPTIONS: List<Int> = listOf(5, 10, 15, 0)
    const val DEFAULT: Int = 15

    /** 0 = "Never": never auto-stop for a low battery. Unknown values fall back to [DEFAULT]. */
    fun pct(v: Int): Int = if (v in OPTIONS) v else DEFAULT

    /**
     * For example, 10 renders as "10%" and 0 as "Never".
     */
    fun label(v: Int): String = if (v == 0) "Never" else "$v%"

    fun note(v: Int): String =
        if (v == 0) "Listening never stops for a low battery. Keep the phone charged."
        else "Listening stops under $v% when not charging, and does not start again by itself."
}

/*
 * Converts between hour and minute integers and "HH:MM" text; formatting clamps out-of-range
 * parts, while parsing returns null for them.
 */
package `fun`.harshit.leetcodecompanion.ui

/** Format/parse a wall-clock time as "HH:MM". */
fun clockText(h: Int, m: Int): String = "%02d:%02d".format(h.coerceIn(0, 23), m.coerceIn(0, 59))

fun parseClock(s: String?): Pair<Int, Int>? {
    val m = Regex("^(\\d{1,2}):(\\d{2})$").matchEntire(s?.trim().orEmpty()) ?: return null
    val h = m.groupValues[1].toInt(); val mi = m.groupValues[2].toInt()
    if (h !in 0..23 || mi !in 0..59) return null
    return h to mi
}

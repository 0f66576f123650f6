package `fun`.harshit.leetcodecompanion.study.reels

/** Preset rejection reasons surfaced as chips in the review screen. */
object ReviewReasons {
    val CHIPS = listOf("Narration wrong", "Visual unclear", "Too fast", "Too slow", "Wrong algorithm", "Other")

    /** Combine selected chips + optional note into the stored reason (capped). Blank → null. */
    fun compose(chips: Collection<String>, note: String): String? {
        val picked = CHIPS.filter { it in chips }
        val n = note.trim()
        if (picked.isEmpty() && n.isEmpty()) return null
        if (n.isEmpty()) return picked.joinToString(", ")
        if (picked.isEmpty()) return n.take(500)
        return (picked.joinToString(", ") + ". " + n).take(500)
    }

    /** The selected chips decoded from a single joined String. */
    fun picked(joined: String): Set<String> =
        joined.split('|').filter { it.isNotEmpty() }.toSet()

    fun toggle(joined: String, chip: String): String {
        val parts = joined.split('|').filter { it.isNotEmpty() }
        return (if (chip in parts) parts - chip else parts + chip).joinToString("|")
    }
}

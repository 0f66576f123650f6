package `fun`.harshit.leetcodecompanion.ui.cheat

/**
 * Reader state that survives the box closing: keep-awake flag, stars,
 * read marks, scale and the saved position.
 */
class CheatPrefs(private val kv: CheatKv) {

    // Reading size, rounded to two decimals and clamped to [MIN_SCALE, MAX_SCALE].
    fun scale(): Float = kv.get("scale")?.toFloatOrNull()?.coerceIn(MIN_SCALE, MAX_SCALE) ?: DEFAULT_SCALE
    fun setScale(v: Float): Float {
        val s = (Math.round(v * 100) / 100f).coerceIn(MIN_SCALE, MAX_SCALE)
        kv.put("scale", s.toString()); return s
    }
    fun bigger(): Float = setScale(scale() + STEP)
    fun smaller(): Float = setScale(scale() - STEP)

    fun keepAwake(): Boolean = kv.get("awake") != "0"
    fun setKeepAwake(v: Boolean) { kv.put("awake", if (v) "1" else "0") }

    fun stars(): Set<String> = kv.get("stars")?.split('\n')?.filter { it.isNotBlank() }?.toSet().orEmpty()
    /** Returns the NEW set; persists it. */
    fun toggleStar(id: String): Set<String> {
        val s = stars()
        val next = if (id in s) s - id else s + id
        kv.put("stars", next.joinToString("\n"))
        return next
    }

    fun viewed(): Set<String> = kv.get("viewed")?.split('\n')?.filter { it.isNotBlank() }?.toSet().orEmpty()
    /** Appends to the persisted read set and returns it. */
    fun markViewed(id: String): Set<String> {
        val s = viewed()
        if (id in s) return s
        val next = s + id
        kv.put("viewed", next.joinToString("\n"))
        return next
    }

    fun position(): CheatPosition = CheatPosition(
        categoryId = kv.get("")?.takeIf(String::isNotBlank),
        cardId = kv.get("pos_card")?.takeIf(String::isNotBlank),
        scroll = kv.get("pos_scroll")?.toIntOrNull() ?: 0,
        starredOnly = kv.get("pos_starred") == "1",
    )
    fun savePosition(p: CheatPosition) {
        kv.put("", p.categoryId)
        kv.put("pos_card", p.cardId)
        kv.put("pos_scroll", p.scroll.toString())
        kv.put("pos_starred", if (p.starredOnly) "1" else "0")
    }

    companion object {
        const val MIN_SCALE = 0.9f
        const val MAX_SCALE = 1.9f
        const val DEFAULT_SCALE = 1.25f
        const val STEP = 0.15f
    }
}

package `fun`.harshit.leetcodecompanion.ui

/**
 * The watch's face ids, each with a label and a one-line description.
 * Ids not in this list are shown as custom faces.
 */
object WatchFaces {
    data class Face(val id: String, val label: String, val blurb: String)

    /**
     * Must be one of the ids in faces.
     */
    const val DEFAULT = "digital"

    val faces = listOf(
        Face("digital", "Digital", "Big digits, the classic."),
        Face("analog", "Analog", "Hour, minute and second hands."),
        Face("minimal", "Minimal", "Thin digits, nothing else."),
        Face("rings", "Rings", "Battery, steps and streak rings."),
        Face("orbit", "Orbit", "Planets for hour, minute, second."),
        Face("radar", "Radar", "A sweeping radar line."),
        Face("binary", "Binary", "BCD LED columns."),
        Face("words", "Words", "The time spelled out."),
        Face("dots", "Dots", "Dot-matrix digits.")
    )

    /**
     * Derived from faces, so the order and entries always match that list.
     */
    val all: List<Pair<String, String>> = faces.map { it.id to it.label }

    val ids = faces.map { it.id }

    fun of(id: String?): Face? = faces.firstOrNull { it.id == id }

    /**
     * Any id not in faces, null included, gets the "Custom: " prefix.
     */
    fun labelFor(id: String?): String = of(id)?.label ?: "Custom: $id"

    /** Whether [id] is one of the listed faces. */
    fun isKnown(id: String): Boolean = id in ids
}

package `fun`.harshit.leetcodecompanion.study.reels

/** All interactive state the Check-yourself card needs. */
data class CheckState(
    val entries: List<CheckEntry>,
    val states: Map<String, EntryState> = emptyMap(),
    val active: String? = null,     // id of the active entry, if any
) {
    /**
     * Null when nothing is active or the id matches no entry.
     */
    val activeEntry: CheckEntry? get() = entries.firstOrNull { it.id == active }
    val holding: Boolean get() = active != null
    /**
     * Unknown ids get a fresh default state, which is not stored.
     */
    fun of(id: String) = states[id] ?: EntryState()
}

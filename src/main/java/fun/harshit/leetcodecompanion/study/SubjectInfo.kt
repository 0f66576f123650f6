package `fun`.harshit.leetcodecompanion.study

/** Lightweight summary row for a subject, without its full {@link SubjectPack} content. */
data class SubjectInfo(
    val id: String,
    val name: String,
    val icon: String,
    val color: String?,
    val version: Int,
    val topicCount: Int,
    /** The subject kind; "adapter" marks a host-rendered kind. */
    val kind: String,
    val updatedAt: Long,
) {
    /**
     * Exact, case-sensitive match; any other kind, including "Adapter", counts as standard.
     */
    val isAdapter: Boolean get() = kind == "adapter"
}

/*
 * One contest listing; endMs is start plus duration minutes, and is null when either one is
 * missing.
 */
package `fun`.harshit.leetcodecompanion.ui

data class SiteContest(
    val id: String,
    val title: String,
    val platform: String,
    val startMs: Long?,
    val durationMin: Int?,
    val url: String?,
    val phase: String?,
) {
    val endMs: Long? get() = if (startMs != null && durationMin != null) startMs + durationMin * 60_000L else null
}

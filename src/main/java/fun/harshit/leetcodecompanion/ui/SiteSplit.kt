/*
 * Builds the per-site rows shown in the split view from site stats and today's counts. Rows come
 * out sorted by solved count, most first, and the total helpers sum over those finished rows.
 */
package `fun`.harshit.leetcodecompanion.ui

import kotlin.math.roundToInt

object SiteSplit {
    fun rows(stats: List<SiteStat>, today: Map<String, Int> = emptyMap(), scope: String? = null): List<SplitRow> {
        val shown = stats.filter {
            // A site is shown only if it is enabled and has solved problems, is connected, or has
            // activity today; a non-null scope keeps just that one id.
            it.enabled && (it.solved > 0 || it.connected || (today[it.id] ?: 0) > 0) &&
                (scope == null || it.id == scope)
        }
        val all = shown.sumOf { it.solved }
        // Bars are scaled against the top site: with solved 30 and top 120, bar is 0.25.
        val top = shown.maxOfOrNull { it.solved } ?: 0
        // Ties on solved count fall back to Sites.sortKey, so the order stays stable.
        return shown.sortedWith(compareByDescending<SiteStat> { it.solved }.thenBy { Sites.sortKey(it.id) }).map {
            // Share is solved over all shown solved, rounded: 30 of 200 gives 15. Rounded shares
            // need not add up to 100, and any zero total gives 0.
            SplitRow(
                id = it.id,
                name = it.name,
                short = Sites.short(it.id),
                solved = it.solved,
                total = it.total,
                today = today[it.id] ?: 0,
                bar = if (top <= 0) 0f else it.solved.toFloat().div(top).coerceIn(0f, 1f),
                catalogPct = if (it.total <= 0) 0 else (it.solved * 100f / it.total).roundToInt().coerceIn(0, 100),
                share = if (all <= 0) 0 else (it.solved * 100f / all).roundToInt(),
                streak = it.streak,
            )
        }
    }

    fun totalSolved(rows: List<SplitRow>): Int = rows.sumOf { it.solved }
    fun totalToday(rows: List<SplitRow>): Int = rows.sumOf { it.today }
}

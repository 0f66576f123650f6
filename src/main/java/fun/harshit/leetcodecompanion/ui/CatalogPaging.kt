package `fun`.harshit.leetcodecompanion.ui

/**
 * Pure helpers for "load more" paging.
 */
object CatalogPaging {
    /** Whether the service probably has more items after a page of [loaded] items.
     *  An empty last page means no more. If [total] is known, compare loaded against it;
     *  otherwise a full last page implies another page may exist. */
    fun hasMore(loaded: Int, total: Int?, lastPageRows: Int, pageSize: Int): Boolean =
        lastPageRows > 0 && if (total != null) loaded < total else (pageSize > 0 && lastPageRows >= pageSize)

    /** Merge paged items keyed by uid: items of [add] whose uid is not in [old]
     *  (nor earlier in [add]) are kept in order and placed after [old]. */
    fun merge(old: List<CatalogProblem>, add: List<CatalogProblem>): List<CatalogProblem> {
        val seen = old.mapTo(HashSet()) { it.uid }
        val merged = ArrayList<CatalogProblem>()
        // seen.add returns false for a repeated uid, so the first copy wins: old [a,b] with add
        // [c,a,c] gives [a,b,c].
        for (it in add) if (seen.add(it.uid)) merged += it
        return old + merged
    }
}

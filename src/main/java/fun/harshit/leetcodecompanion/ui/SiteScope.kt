/*
 * Keeps the chosen site scope as Compose state so readers recompose when it changes, and saves
 * each change through ScopeStore once init has run. A null selection means all sites, which key
 * and label report as "all" and "All sites".
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.mutableStateOf

object SiteScope {
    private var store: ScopeStore? = null
    private val selectedState = mutableStateOf<String?>(null)
    val selected: String? get() = selectedState.value

    fun init(kv: KeyValue) {
        // Only the first init call takes effect, so the saved selection is loaded once and later
        // calls cannot reset it.
        if (store != null) return
        store = ScopeStore(kv).also { selectedState.value = it.load() }
    }

    fun key(): String = selected ?: "all"

    fun label(): String = selected?.let { Sites.name(it, PlatformCatalogView.name(it)) } ?: "All sites"

    fun select(id: String?) {
        // An id that normalizes to "all" is stored as null, the same as clearing the scope.
        val next = Sites.norm(id)?.takeIf { it != "all" }
        selectedState.value = next
        store?.save(next)
    }

    fun reconcile(available: Collection<String>) {
        val current = selected ?: return
        // An empty available list leaves the selection alone; otherwise a site missing from the
        // list resets the scope to all sites.
        if (available.isNotEmpty() && current !in available) select(null)
    }

    fun path(p: String): String = Sites.scoped(p, selected)
}

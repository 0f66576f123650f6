package `fun`.harshit.leetcodecompanion.ui

/**
 * Persists the selected site scope id under [key] in [kv].
 *
 * Ids are normalized through [Sites.norm]; "all" or a value that normalizes
 * to null is treated as no scope and handled as null.
 */
class ScopeStore(private val kv: KeyValue, private val key: String = "site_scope") {
    fun load(): String? {
        val s = Sites.norm(kv.get(key)) ?: return null
        return if (s == "all") null else s
    }

    fun save(id: String?) {
        // Saving "all" or an id that normalizes to null stores null, so load returns no scope.
        kv.put(key, Sites.norm(id).let { if (it == "all") null else it })
    }
}

package `fun`.harshit.leetcodecompanion.ui

/** Platform display names by id. */
object PlatformCatalogView {
    @Volatile var names: Map<String, String> = emptyMap()
    fun name(id: String): String? = names[id]
}

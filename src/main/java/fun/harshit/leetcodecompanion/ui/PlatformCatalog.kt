package `fun`.harshit.leetcodecompanion.ui

import `fun`.harshit.leetcodecompanion.data.Api

import java.util.concurrent.CancellationException

/** The platform catalog, read once from the server and cached. @Volatile so readers on any thread see the latest map. */
object PlatformCatalog {
    @Volatile var map: Map<String, PlatformInfo> = emptyMap()
        private set

    /** Link for [slug], using the platform's URL template when it is known. */
    fun link(slug: String, ownUrl: String? = null): String? =
        ProblemLinks.url(slug, ownUrl, ProblemLinks.platformId(slug)?.let { map[it]?.urlTemplate })

    /** Fill [map] from the server once. Quiet on failure. */
    suspend fun load(api: Api) {
        // An empty map means not loaded yet, so a failed or empty fetch is retried on the next
        // call.
        if (map.isNotEmpty()) return
        // Cancellation is rethrown so the coroutine still stops; any other failure leaves the map
        // empty.
        try { map = parsePlatforms(api.libraryPlatforms()) } catch (e: CancellationException) { throw e } catch (_: Exception) {}
    }
}

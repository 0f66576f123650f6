package `fun`.harshit.leetcodecompanion.study.reels

/** Server path builders for study reels. */
object ReelPaths {
    const val PREFERENCES = "/actions/study/reels/preferences"
    const val EVENTS = "/actions/study/reels/events"

    /**
     * Both values are form-encoded, so "Asia/Kolkata" is sent as "Asia%2FKolkata".
     */
    fun feed(date: String, tz: String) =
        "/actions/study/reels/feed" +
            "?date=${java.net.URLEncoder.encode(date, "UTF-8")}" +
            "&tz=${java.net.URLEncoder.encode(tz, "UTF-8")}"

    /** Cache key per reel id, revision and quality. */
    fun cacheKey(it: ReelItem): String = "reel:${it.id}:${it.revision}:720p"

    /**
     * Normalizes a server-provided asset path to an `/actions/` path.
     * An absolute http(s) URL is accepted only when [HostAuth.shouldAttach]
     * allows its host; a path whose query carries a secret is rejected.
     * Returns null when [raw] is unusable, so callers fall back to the
     * canonical action path.
     */
    fun resolve(raw: String?): String? {
        val p = raw?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        val relative = when {
            p.startsWith("http://", true) || p.startsWith("https://", true) -> {
                val url = p.substringAfter("://").substringBefore('/')
                    .substringBefore('?').substringBefore(':')
                // Keeps the query so the secret check still sees it; a URL with nothing after the
                // host becomes "/".
                val path = "/" + p.substringAfter("://").substringAfter('/', "")
                if (!HostAuth.shouldAttach(p.substringBefore("://"), url)) return null
                path
            }
            p.startsWith("/") -> p
            else -> "/$p"
        }
        // Reject paths whose query carries a secret.
        if (HostAuth.urlCarriesSecret(relative.substringAfter('?', ""))) return null
        // Only `/actions/` and `/study/` paths pass; `/study/r` becomes `/actions/study/r`.
        return when {
            relative.startsWith("/actions/") -> relative
            relative.startsWith("/study/") -> "/actions$relative"
            else -> null
        }
    }

    fun poster(it: ReelItem): String = resolve(it.posterPath)
        ?: "/actions/study/reels/${it.id}/poster?revision=${it.revision}"

    fun media(it: ReelItem): String = resolve(it.mediaPath)
        ?: "/actions/study/reels/${it.id}/media?revision=${it.revision}&quality=720p"

    /**
     * The manifest's captions path wins over the item's, even when it then fails to resolve.
     */
    fun captions(it: ReelItem, m: ReelManifest?): String =
        resolve(m?.captionsPath ?: it.captionsPath)
            ?: "/actions/study/reels/${it.id}/captions?revision=${it.revision}"

    fun manifest(it: ReelItem): String = resolve(it.manifestPath)
        ?: "/actions/study/reels/${it.id}/manifest?revision=${it.revision}"

    fun report(id: String) =
        "/actions/study/reels/${id}/report"
}

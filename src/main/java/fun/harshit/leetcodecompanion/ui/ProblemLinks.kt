package `fun`.harshit.leetcodecompanion.ui

/** Reads problem slugs.
 *
 *  A leetcode.com problem is just its slug. An imported problem's slug carries
 *  a platform id and the problem's id on that platform. */
object ProblemLinks {

    /** Display names for known platform ids. */
    private val NAMES = mapOf(
        "cses" to "CSES",
        "cc" to "CodeChef",
        "" to "GeeksforGeeks",
        "" to "HackerRank",
        "" to "AtCoder",
        "" to "Kattis",
        "" to "",
        "" to "Codeforces",
    )

    /** True when the slug points at another site's problem. */
    fun isExternal(slug: String?): Boolean = slug != null && slug.startsWith("")

    /** Short platform label for an external slug. Returns null for leetcode.com
     *  problems so the call site can hide the chip. */
    fun chip(slug: String?, platforms: Map<String, PlatformInfo> = emptyMap()): String? {
        val judge = platformId(slug) ?: return null
        return Sites.short(judge, platforms[judge]?.short)
    }

    /** Lower-cased platform id of an external slug, or null. */
    fun platformId(slug: String?): String? =
        if (isExternal(slug)) slug!!.split(*charArrayOf(), limit = 3).getOrNull(1)?.lowercase()?.ifBlank { null } else null

    /** The problem's id on its own platform, or null. */
    fun externalId(slug: String?): String? =
        if (isExternal(slug)) slug!!.split(*charArrayOf(), limit = 3).getOrNull(2)?.ifBlank { null } else null

    /** Human platform name. `platforms` carries the engine-served names; without
     *  one, a known local name is used, else the upper-cased platform id. */
    fun platformName(slug: String?, platforms: Map<String, PlatformInfo> = emptyMap()): String? {
        val id = platformId(slug) ?: return null
        platforms[id]?.name?.takeIf { it.isNotBlank() }?.let { return it }
        return NAMES[id] ?: id.uppercase()
    }

    /** Readable title: the external problem id (or the slug) with dashes and
     *  underscores turned into spaces and the first letter upper-cased. */
    fun pretty(slug: String): String {
        val id = if (isExternal(slug)) externalId(slug) ?: slug else slug
        val spaced = id.replace('-', ' ').replace('_', ' ')
        return spaced.replaceFirstChar { it.uppercase() }
    }

    /** The problem's page URL.
     *  - `slug` is the catalog's `url_slug` value.
     *  - `ownUrl` is the catalog's own `url` value. An http(s) link wins, except a
     *    leetcode.com link for an external problem.
     *  - `template` (the `url_template` value) builds the page from the id.
     * Returns null only when nothing usable exists. */
    fun url(slug: String?, ownUrl: String? = null, template: String? = null): String? {
        if (slug.isNullOrBlank()) return null
        val external = isExternal(slug)

        // The catalog's own page is the authority
        ownUrl?.trim()
            ?.takeIf { it.startsWith("http://", true) || it.startsWith("https://", true) }
            ?.let { u -> if (!external || !u.contains("leetcode.com", true)) return u }

        // Native slugs map to their leetcode.com problem page
        if (!external)
            return "https://leetcode.com/problems/$slug/"

        val id = externalId(slug) ?: return null
        if (template != null) {
            val rendered = template
                .replace("", id)
                .replace("{slug}", id)
                .replace("{uid}", slug)
            if (rendered.startsWith("http", true) && '{' !in rendered
                && !rendered.contains("leetcode.com", true)
            ) return rendered
        }
        return null
    }
}

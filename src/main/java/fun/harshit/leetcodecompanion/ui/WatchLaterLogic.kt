package `fun`.harshit.leetcodecompanion.ui

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * The decisions behind the Watch later controller, with no Android and no network in them.
 */
object WatchLaterLogic {

    fun target(current: Set<String>, slug: String): Boolean = slug !in current

    fun apply(current: Set<String>, slug: String, on: Boolean): Set<String> =
        if (on) current + slug else current - slug

    /**
     * The set a fresh fetch should produce, without undoing anything that is still flying.
     *
     * [inFlight] slugs keep whatever [local] holds right now; everything else takes the server's word.
     */
    fun reconcile(local: Set<String>, server: Collection<String>, inFlight: Set<String>): Set<String> {
        // Example: server {a, b}, local {b, c}, inFlight {b, c} gives {a, b, c}.
        val next = server.toMutableSet()
        for (slug in inFlight) {
            // An in-flight slug keeps its local state even when the server disagrees.
            if (slug in local) next += slug else next -= slug
        }
        return next
    }

    /**
     * The rendered Watch-later rows: slugs that [order] doesn't cover come first, then the slugs
     * of [order] in its order, each slug at most once. Each slug takes its [WatchItem] from [known];
     * a slug without one falls back to a [ProblemLinks.pretty]'d title with `difficulty`/`url` null
     * and `solved` false.
     */
    fun rows(slugs: Collection<String>, known: List<WatchItem>, order: List<String> = emptyList()): List<WatchItem> {
        val byslug = known.associateBy { it.slug }
        val slugset = slugs.toSet()
        // Slugs in [order] but not in [slugs] are dropped here.
        val placed = order.filter { it in slugset }
        val rest = slugs.filterNot { it in order }
        // Example: slugs {c, a}, order [a, b] gives rows c, a.
        return (rest + placed).distinct().map { slug ->
            byslug[slug] ?: WatchItem(
                slug = slug,
                title = ProblemLinks.pretty(slug),
                difficulty = null,
                solved = false,
                url = null,
            )
        }
    }

    /**
     * The settled state implied by a successful reply, applied to [current]: the reply's `on`
     * field when it has one, else [requested].
     */
    fun afterReply(current: Set<String>, slug: String, requested: Boolean, reply: JsonElement): Set<String> {
        // A non-object reply, or one without `on`, falls back to [requested].
        val storedState = (reply as? JsonObject)?.get("on")?.let { reply.text("on") }?.equals("true")
        return apply(current, slug, on = storedState ?: requested)
    }
}

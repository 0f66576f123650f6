package `fun`.harshit.leetcodecompanion.ui

import kotlinx.serialization.json.JsonElement

/** Session helpers. */
internal object SessionLogic {
    /** Parses a session from an action response; null when absent or its queue is empty. */
    fun afterAction(response: JsonElement): PracticeSession? {
        val s = parseSession(response)
        // An empty queue counts the same as no session.
        return s?.takeIf { it.queue.isNotEmpty() }
    }

    /**
     * The stored index when it is in range and matches the current slug; otherwise the slug's
     * position in the queue, falling back to the stored index (or -1) when the slug is not found.
     */
    fun currentIndex(s: PracticeSession): Int {
        val bySlug = s.currentSlug?.let { slug -> s.queue.indexOfFirst { it.slug == slug } } ?: -1
        val cursor = s.currentIndex.takeIf { it in s.queue.indices } ?: -1
        // Example: queue [a, b], index 0, slug b gives 1. Slug c gives 0. Index 5 with slug c
        // gives -1.
        return if (cursor >= 0 && (s.currentSlug == null || s.queue[cursor].slug == s.currentSlug) || bySlug < 0) cursor else bySlug
    }
}

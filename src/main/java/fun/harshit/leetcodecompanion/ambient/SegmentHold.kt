package `fun`.harshit.leetcodecompanion.ambient

/**
 * Holds finished items (with their start/end times) until they are `holdMs` old, then
 * releases them. An item that a media onset overlaps (see [MediaOverlap.drop]) is
 * dropped instead of released.
 *
 * No clock of its own: the caller passes `now`.
 */
class SegmentHold<T>(private val holdMs: Long = 1200L) {

    /**
     * addedAt is the time add() was called, not endMs, so the hold counts from arrival regardless
     * of how long the item itself spans.
     */
    class Item<T>(val item: T, val startMs: Long, val endMs: Long, val addedAt: Long)

    private val items = ArrayList<Item<T>>()

    @Synchronized fun add(item: T, startMs: Long, endMs: Long, now: Long) {
        items += Item(item, startMs, endMs, now)
    }

    /** Drop every held item that the onset at [onsetMs] overlaps. Returns the number dropped. */
    @Synchronized fun dropOverlapping(onsetMs: Long): Int {
        val dropped = items.filter { MediaOverlap.drop(it.startMs, it.endMs, onsetMs) }
        // Item is a plain class, so removal matches by identity: two held items with equal fields
        // are still removed independently.
        items.removeAll(dropped.toSet())
        return dropped.size
    }

    /** Release (and remove) every held item whose hold age has elapsed by [now]. */
    @Synchronized fun releaseDue(now: Long): List<T> {
        // With holdMs 1200, an item added at 5000 is first released by a call with now >= 6200.
        val due = items.filter { now - it.addedAt >= holdMs }
        items.removeAll(due.toSet())
        return due.map { it.item }
    }

    /** Release and remove all held items. */
    @Synchronized fun releaseAll(): List<T> {
        val all = items.map { it.item }
        items.clear()
        return all
    }

    @Synchronized fun clear() = items.clear()
    @Synchronized fun size(): Int = items.size
}

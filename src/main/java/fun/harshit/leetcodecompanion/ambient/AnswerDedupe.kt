package `fun`.harshit.leetcodecompanion.ambient

/**
 * LRU cache capped at the last [capacity] unique answer ids. [firstTime] returns true the first
 * time an id is seen and false on any repeat, refreshing the id's recency so a repeated hot id is
 * retained.
 */
class AnswerDedupe(private val capacity: Int = 100) {
  /**
   * Access order makes removeEldestEntry drop the least recently used id once size exceeds
   * capacity.
   */
  private val seen = object : LinkedHashMap<Int, Boolean>(16, 0.75f, true) {
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Int, Boolean>?): Boolean =
      size > capacity
  }

  @Synchronized
  fun firstTime(id: Int): Boolean {
    if (seen.containsKey(id)) {
      seen[id] // access to refresh LRU recency
      return false
    }
    seen[id] = true
    return true
  }

  @Synchronized
  fun size(): Int = seen.size
}

package `fun`.harshit.leetcodecompanion.ui.cheat

// String helpers for query match spans, a code's problem label and the last-updated line.
object CheatText {
  fun problem(c: CheatCode): String? {
    val parts = listOfNotNull(c.problemNumber?.let { "#$it" }, c.problemTitle)
    // Gives "#12 Two Sum"; null when both parts are absent or blank.
    return parts.joinToString(" ").ifBlank { null }
  }

  // Token-covered IntRanges over the lowercased text, sorted and merged where they overlap
  // or touch. Occurrences of one token don't overlap (the search resumes after each match).
  // Empty query -> emptyList.
  fun spans(text: String, query: String): List<IntRange> {
    val needles = CheatSearch.tokens(query)
    if (needles.isEmpty()) return emptyList()
    val low = text.lowercase()
    val raw = mutableListOf<IntRange>()
    for (n in needles) {
      var i = low.indexOf(n)
      while (i >= 0) { raw.add(i until i + n.length); i = low.indexOf(n, i + n.length) }
    }
    val sorted = raw.sortedBy { it.first }
    val merged = mutableListOf<IntRange>()
    for (r in sorted) {
      // Touching ranges merge too: 0..2 and 3..5 become 0..5.
      if (merged.isNotEmpty() && r.first <= merged.last().last + 1)
        merged[merged.size - 1] = merged.last().first..maxOf(merged.last().last, r.last)
      else merged.add(r)
    }
    return merged
  }

  // "Sample copy" when savedAt isn't set; otherwise "Updated <relative time>".
  fun updated(savedAt: Long, now: Long): String = if (savedAt <= 0) "Sample copy" else run {
    // Clamped so a savedAt later than now reads "just now".
    val m = ((now - savedAt) / 60000).coerceAtLeast(0)
    val rel = when {
      m < 1 -> "just now"
      m < 60 -> "$m min ago"
      // Hours until 48 h: 2879 min is "47 h ago", 2880 min is "2 days ago".
      m < 60 * 48 -> "${m / 60} h ago"
      else -> "${m / (60 * 24)} days ago"
    }
    "Updated $rel"
  }
}

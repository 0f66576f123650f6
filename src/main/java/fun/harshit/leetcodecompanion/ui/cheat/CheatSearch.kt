package `fun`.harshit.leetcodecompanion.ui.cheat

import java.util.regex.Pattern

// On-device search: tokenize the query and AND tokens together; score each card as the sum
// of its per-token best field weight (title > trigger > questions > ideas > code).
// Empty query returns emptyList.
object CheatSearch {
  fun search(sheet: CheatSheet, query: String): List<CheatHit> {
    val toks = tokens(query)
    if (toks.isEmpty()) return emptyList()
    return sheet.ordered
      .flatMap { c -> c.cards.map { c to it } }
      .mapNotNull { (c, card) ->
        val parts = toks.map { fieldScore(card, it) }
        // Any token scoring zero drops the card, so every token must match somewhere.
        if (parts.contains(0)) null else CheatHit(card, c, parts.sum())
      }
      .withIndex()
      .sortedWith(compareBy<IndexedValue<CheatHit>>({ -it.value.score }, { it.index }))
      .map { it.value }
  }

  // Token list = split(\s+) of the lowercased, trimmed query, with empty pieces dropped.
  fun tokens(q: String): List<String> {
    val s = q.lowercase().trim()
    val pattern = Pattern.compile("\\s+")
    val matcher = pattern.matcher(s)
    // No whitespace means one token, or none for an empty query.
    if (!matcher.find()) return listOf(s).filter { it.isNotEmpty() }
    val out = mutableListOf<String>()
    var last = 0
    do {
      out.add(s.substring(last, matcher.start()))
      last = matcher.end()
    } while (matcher.find())
    out.add(s.substring(last))
    return out.filter { it.isNotEmpty() }
  }

  private fun fieldScore(card: CheatCard, t: String): Int {
    var best = 0
    val title = card.title.lowercase()
    best = when {
      // For "two sum" against title "Two Sum": 100 + 80 = 180. Lower tiers only raise best, never
      // lower it.
      title == t -> 120
      title.startsWith(t) -> 100
      title.contains(t) -> 80
      else -> best
    }
    if (best < 60 && card.trigger?.lowercase()?.contains(t) == true) best = 60
    if (best < 50 && card.questions.any { q ->
        q.title.lowercase().contains(t) || (q.number?.lowercase()?.startsWith(t) == true)
      }) best = 50
    if (best < 40 && (card.idea?.lowercase()?.contains(t) == true ||
        card.steps.any { it.lowercase().contains(t) } ||
        card.pitfall?.lowercase()?.contains(t) == true)) best = 40
    if (best < 30 && card.code?.let { c ->
        c.text.lowercase().contains(t) ||
          c.problemTitle?.lowercase()?.contains(t) == true ||
          c.problemNumber == t
      } == true) best = 30
    return best
  }
}

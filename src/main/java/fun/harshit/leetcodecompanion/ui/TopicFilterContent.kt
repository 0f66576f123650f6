/*
 * Builds the filter panel body: two rows of range fields for question number and acceptance
 * percentage, a list of chosen topics that can be removed, and a search box that suggests matching
 * topics from state.allTopics. Each edit passes a copy function to state.update rather than
 * changing filters directly. The search text lives in topicQuery, which the caller owns and which
 * this code clears after a topic is added.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsChip
import `fun`.harshit.core.ds.DsChipFlow
import `fun`.harshit.core.ds.DsField
import `fun`.harshit.core.ds.textHi

@Composable
internal fun ColumnScope.TopicFilterContent(
    filters: IntelFilters,
    topicQuery: MutableState<String>,
    state: IntelState
) {
  val ds = Ds
  val space = Ds.space.s
  Row(
      horizontalArrangement = Arrangement.spacedBy(space),
      verticalAlignment = Alignment.CenterVertically
  ) {
    // Question numbers keep digits only, at most 5 characters.
    val idMinCallback: (String) -> Unit = remember(state) {
      { s -> state.update { f -> f.copy(idMin = s.filter { c -> c.isDigit() }.take(5)) } }
    }
    // Typed or pasted text is cleaned before it is stored: "1,2a34" becomes "1234" and "123456"
    // becomes "12345".
    DsField(
        value = filters.idMin,
        onValueChange = idMinCallback,
        modifier = Modifier.weight(1f),
        label = "Q# from",
        numeric = true,
    )
    val idMaxCallback: (String) -> Unit = remember(state) {
      { s -> state.update { f -> f.copy(idMax = s.filter { c -> c.isDigit() }.take(5)) } }
    }
    DsField(
        value = filters.idMax,
        onValueChange = idMaxCallback,
        modifier = Modifier.weight(1f),
        label = "Q# to",
        numeric = true,
    )
  }
  Row(
      modifier = Modifier.padding(top = space),
      horizontalArrangement = Arrangement.spacedBy(space),
      verticalAlignment = Alignment.CenterVertically
  ) {
    // Acceptance percentages keep digits and '.', at most 5 characters.
    val acMinCallback: (String) -> Unit = remember(state) {
      { s -> state.update { f -> f.copy(acMin = s.filter { c -> c.isDigit() || c == '.' }.take(5)) } }
    }
    DsField(
        value = filters.acMin,
        onValueChange = acMinCallback,
        modifier = Modifier.weight(1f),
        label = "Accept. min %",
        numeric = true,
    )
    val acMaxCallback: (String) -> Unit = remember(state) {
      { s -> state.update { f -> f.copy(acMax = s.filter { c -> c.isDigit() || c == '.' }.take(5)) } }
    }
    DsField(
        value = filters.acMax,
        onValueChange = acMaxCallback,
        modifier = Modifier.weight(1f),
        label = "Accept. max %",
        numeric = true,
    )
  }
  Text("Topics", modifier = Modifier.padding(top = space), color = textHi, style = Ds.type.label)
  // Each chosen topic shows as a selected chip, and tapping it drops every entry equal to that
  // slug.
  if (filters.topics.isNotEmpty()) DsChipFlow {
    filters.topics.forEach { slug ->
      val onClick: () -> Unit = remember(state, slug) {
        { state.update(true) { f -> f.copy(topics = f.topics.filterNot { x -> x == slug }) } }
      }
      DsChip(text = slug, selected = true, onClick = onClick)
    }
  }
  val query = topicQuery.value
  val queryCallback: (String) -> Unit = remember(topicQuery) { { s -> topicQuery.value = s } }
  DsField(
      value = query,
      onValueChange = queryCallback,
      modifier = Modifier.fillMaxWidth(),
      placeholder = "Add a topic (e.g. graph, dp)",
      singleLine = true,
  )
  // Normalises the query so it matches slug-style names: " Dynamic Programming " becomes
  // "dynamic-programming".
  val norm = query.trim().lowercase().replace(" ", "-")
  // With fewer than two characters, neither suggestions nor the no-match note are shown.
  if (norm.length >= 2) {
    // Substring match on the normalised query, leaving out topics already chosen and keeping the
    // first eight in allTopics order.
    val hits = state.allTopics
        .filter { name -> name.contains(norm) && name !in filters.topics }
        .take(8)
    if (hits.isEmpty()) Note("No topic matches \"$query\".")
    else DsChipFlow {
      hits.forEach { name ->
        val onClick: () -> Unit = remember(state, name, topicQuery) {
          {
            // The chosen topics list is capped at eight like companies, and clearing the query
            // hides the suggestions.
            state.update(true) { f -> f.copy(topics = (f.topics + name).take(8)) }
            topicQuery.value = ""
          }
        }
        DsChip(text = name, selected = false, onClick = onClick)
      }
    }
  }
}

/*
 * Shows one unselected chip per JSON hit, labelled with the hit's name and count. Tapping a chip
 * adds the hit's slug to the companies filter through state.update, capped at eight, and clears
 * the shared search query.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import `fun`.harshit.core.ds.DsChip
import kotlinx.serialization.json.JsonElement

@Composable
internal fun TopicSuggestionChips(hits: List<JsonElement>, state: IntelState, query: MutableState<String>) {
  hits.forEach { hit ->
    val label = "${hit.js("name")} (${hit.js("count")})"
    // Adds the hit's slug to the companies (at most 8) and clears the search query.
    val onClick: () -> Unit = remember(state, hit, query) {
      {
        state.update(true) { f ->
          val companies = f.companies
          val slug = hit.js("slug")
          // A hit with no slug returns the filters unchanged, but the query is still cleared.
          if (slug == null) f else f.copy(companies = (companies + slug).take(8))
        }
        query.value = ""
      }
    }
    DsChip(text = label, selected = false, onClick = onClick)
  }
}

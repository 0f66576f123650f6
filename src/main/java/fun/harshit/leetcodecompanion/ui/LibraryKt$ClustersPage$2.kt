/*
 * Renders a sortable list of sectors read from a JSON payload, with a solved summary, sort options
 * and rows that expand one at a time. Tapping a row stores its id in `open`, which restarts the
 * LaunchedEffect to fetch that sector's problems through api, and a shimmer shows until they
 * arrive. A loaded sector lists its problems and hands their slugs to PracticeOnPcButton, whose
 * callback sets `status` for display in the header. `sort` and `open` survive saved-state
 * restoration, but `problems` and `status` are plain remembered state and start empty again.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsShimmer
import `fun`.harshit.core.ds.Up
import `fun`.harshit.core.ds.dsItem
import `fun`.harshit.core.ds.dsSize
import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.serialization.json.JsonElement

internal class `LibraryKt$ClustersPage$2`(
  private val api: Api,
  private val onOpen: (String) -> Unit,
) {
  @Composable
  operator fun invoke(data: JsonElement) {
    var sort by rememberSaveable { mutableStateOf("unsolved") }
    val sectors: List<JsonElement> = data.arr("sectors")
    // "unsolved" puts the largest unsolvedCount first. "progress" orders by solved/total
    // ascending, with the total clamped to at least 1, so 3 solved of a 0 total sorts as 3.0
    // instead of dividing by zero. Any other value sorts by name, with a missing name treated as
    // empty.
    val sorted: List<JsonElement> =
        when (sort) {
          "unsolved" -> sectors.sortedByDescending { s -> s.dbl("unsolvedCount") ?: 0.0 }
          "progress" -> sectors.sortedBy { s ->
            (s.dbl("solvedCount") ?: 0.0) / (s.dbl("totalCount") ?: 1.0).coerceAtLeast(1.0)
          }
          else -> sectors.sortedBy { s -> s.str("sectorName") ?: "" }
        }
    // Totals cover every sector whatever the sort, and missing counts add 0.
    val totalSolved: Double = sorted.sumOf { s -> s.dbl("solvedCount") ?: 0.0 }
    val totalCount: Double = sorted.sumOf { s -> s.dbl("totalCount") ?: 0.0 }
    // Id of the expanded sector, if any
    var open by rememberSaveable { mutableStateOf<String?>(null) }
    var problems by remember { mutableStateOf<List<JsonElement>?>(null) }
    var status by remember { mutableStateOf<Status?>(null) }

    // Load the problems of the sector that was just expanded
    LaunchedEffect(open) {
      val sector = open ?: return@LaunchedEffect
      // Clearing the list first makes the newly opened row show the shimmer, not the previous
      // sector's problems. Collapsing returns above this line, so the old list stays in memory.
      problems = null
      status = null
      problems = api.sectorProblems(sector)
    }

    LibBody {
      item {
        Column(verticalArrangement = Arrangement.spacedBy(Ds.space.xs)) {
          Text(
            "${totalSolved.toInt()}/${totalCount.toInt()} solved",
            style = Ds.type.body,
          )
          Row(horizontalArrangement = Arrangement.spacedBy(Ds.space.xs)) {
            listOf("unsolved", "progress", "name").forEach { option ->
              Text(
                option,
                Modifier.clickable { sort = option },
                color = if (option == sort) Color.Unspecified else Up,
                style = Ds.type.body,
              )
            }
          }
          status?.let { Text(it.text, style = Ds.type.body) }
        }
      }
      item {
        Text("${sorted.size} sectors", color = Up, style = Ds.type.body)
      }
      item {
        if (sorted.isEmpty()) {
          Text("No sectors yet.", color = Up, style = Ds.type.body)
        }
      }
      items(keyed(sorted, "sectorId", "sectorName"), key = { "s" + it.first }) { (sectorId, sector) ->
        val sectorTotal = sector.dbl("totalCount") ?: 0.0
        Column(
          modifier = dsItem().dsSize(),
          verticalArrangement = Arrangement.spacedBy(Ds.space.xs),
        ) {
          Tappable(
            sector.str("sectorName") ?: "",
            sector.str("sectorDescription"),
            "${sector.str("solvedCount")}/${sector.str("totalCount")}",
            if (sectorTotal > 0.0) ((sector.dbl("solvedCount") ?: 0.0) / sectorTotal).toFloat() else null,
          ) {
            // Tapping the open row collapses it, and tapping another replaces it, so at most one
            // sector is expanded.
            open = if (open == sectorId) null else sectorId
          }
          if (open == sectorId) {
            val loaded = problems
            if (loaded == null) {
              DsShimmer(Modifier.padding(horizontal = Ds.space.m), 3)
            } else {
              // At most 40 problems are shown. A problem without a slug gets no click handler.
              for (problem in loaded.take(40)) {
                val slug = problem.str("titleSlug")
                ProblemLine(
                  problem.str("title") ?: "",
                  problem.str("difficulty"),
                  false,
                  null,
                  slug?.let { { onOpen(it) } },
                  slug = problem.str("titleSlug"),
                )
              }
              // Problems without a slug are skipped before the cap of 30, so `count` always equals
              // the size of the list that `loadSlugs` returns.
              val slugs = loaded.mapNotNull { it.str("titleSlug") }.take(30)
              if (slugs.isNotEmpty()) {
                PracticeOnPcButton(
                  api,
                  Modifier.fillMaxWidth(),
                  count = slugs.size,
                  loadSlugs = { slugs },
                  onStatus = { ok, message -> status = Status(ok, message) },
                )
              } else {
                // This message appears when no loaded problem has a slug, including when the list
                // is empty.
                Text(
                  "Nothing unsolved here.",
                  Modifier.padding(start = Ds.space.m),
                  color = Up,
                  style = Ds.type.body,
                )
              }
            }
          }
        }
      }
    }
  }
}

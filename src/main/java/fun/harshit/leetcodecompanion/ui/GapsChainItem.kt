/*
 * Renders one gap sector as a column: its name with unsolved/total counts, its description, an
 * optional clickable leader problem, and, only while open.value equals id, the whole problem chain
 * plus a practice button. The function only reads open and never changes it. Problem taps hand the
 * titleSlug to onOpen, and practice progress is written into the shared status state.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.violet
import `fun`.harshit.core.ds.warn
import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.serialization.json.JsonElement

@Composable
internal fun GapsChainItem(
    item: JsonElement,
    id: String,
    chain: List<JsonElement>,
    onOpen: (slug: String) -> Unit,
    open: MutableState<String?>,
    status: MutableState<Status>,
    api: Api,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(Ds.space.xs),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(str(item, "sectorName").orEmpty(), style = Ds.type.label, modifier = Modifier.weight(1f))
            Text("${str(item, "unsolvedInSector")}/${str(item, "totalInSector")} unsolved",
                style = Ds.type.secondary, color = warn, modifier = Modifier.padding(start = Ds.space.s))
        }
        Text(str(item, "sectorDescription").orEmpty(), style = Ds.type.secondary, color = textLo)
        // The leader line appears only when the item has a "leader" object; a tap does nothing if
        // that leader has no titleSlug.
        obj(item, "leader")?.let { ld ->
            Text(
                "Start with: ${str(ld, "title")} (${str(ld, "difficulty")})",
                modifier = Modifier.heightIn(min = Ds.size.minTouch)
                    .clickable(role = Role.Button) { str(ld, "titleSlug")?.let(onOpen) }
                    .wrapContentHeight(Alignment.CenterVertically),
                color = violet,
                style = Ds.type.body,
            )
        }
        // The problem chain is only shown for the sector that is currently open
        if (open.value == id) {
            // A chain entry without a titleSlug gets a null onClick and a null lcUrl, so it has no
            // tap action.
            chain.forEach { p ->
                ProblemLine(
                    str(p, "title").orEmpty(), str(p, "difficulty"), false,
                    zerotracRating = dbl(p, "zerotracRating")?.toInt()?.toString(),
                    onClick = str(p, "titleSlug")?.let { slug -> { onOpen(slug) } },
                    lcUrl = str(p, "titleSlug"),
                )
            }
            // Only the first 30 slugs are sent: a 45-problem chain still practises just 30, and
            // loadSlugs returns this same captured list.
            val chainSlugs = chain.mapNotNull { str(it, "titleSlug") }.take(30)
            // The button is hidden when no chain entry has a slug, so it never starts with zero
            // problems.
            if (chainSlugs.isNotEmpty()) {
                // Each progress callback replaces status.value with practiceStatus(n, total), so
                // whatever reads that state recomposes with the new count.
                PracticeOnPcButton(api, Modifier.fillMaxWidth(), slugCount = chainSlugs.size, loadSlugs = { chainSlugs }, onStatus = { n, total -> status.value = practiceStatus(n, total) })
            }
        }
    }
}

/*
 * Renders a filter card that reads the current filters and company names from an IntelState and
 * sends each filter edit back through it. Most edits go through st.update(true) with a modified
 * copy of the filters; weighting and the two ranges use dedicated setters instead. The company
 * search text and topic search text are local remembered state, not part of the filters, so Reset
 * clears them itself next to st.reset(). When full is false the card stops after the company
 * section. A copied flag drives the copy button's label, and a LaunchedEffect resets it after two
 * seconds.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.DsChip
import `fun`.harshit.core.ds.DsChipFlow
import `fun`.harshit.core.ds.DsField
import `fun`.harshit.core.ds.DsSection
import `fun`.harshit.core.ds.DsSegmented
import `fun`.harshit.core.ds.diffColor
import `fun`.harshit.core.ds.textHi
import `fun`.harshit.core.ds.textLo

/**
 * The filter bar. The company picker is always shown; with [full] it also offers
 * the time window, weighting, progress, difficulty and more filters, plus Reset
 * and Copy report.
 */
@Composable
fun IntelFilterBar(
    st: IntelState,
    full: Boolean
) {
    // This is a snapshot taken at composition. The chip callbacks build their changes from the
    // value update passes in, not from this snapshot.
    val f = st.filters
    // Maps slug to display name. A selected chip shows the raw slug when its slug has no entry
    // here.
    val names = st.companyNames
    var query by remember { mutableStateOf("") }
    var topicQuery by remember { mutableStateOf("") }
    val clip = LocalClipboardManager.current
    // Shows "Copied" on the copy button after a successful copy.
    var copied by remember { mutableStateOf(false) }
    Card(Modifier.fillMaxWidth()) {
        Text("Companies", style = Ds.type.label, color = textHi)
        // An empty company set is shown as "All companies".
        if (f.companies.isEmpty()) {
            Text("All companies", style = Ds.type.secondary, color = textLo)
        } else {
            DsChipFlow {
                f.companies.forEach { slug ->
                    DsChip(names[slug] ?: slug, true, { st.update(true) { it.copy(companies = it.companies - slug) } })
                }
            }
        }
        // Quick picks from the named companies not chosen yet.
        DsChipFlow {
            // filterKeys drops slugs that are already selected, so a quick pick can't add the same
            // company twice.
            names.filterKeys { it !in f.companies }.forEach { (slug, name) ->
                DsChip(name, false, { st.update(true) { it.copy(companies = it.companies + slug) } })
            }
        }
        // Falls back to "287" while the company names are not loaded.
        DsField(
            value = query,
            onValueChange = { query = it },
            modifier = Modifier.fillMaxWidth(),
            placeholder = "Add a company (${names.size.takeIf { it > 0 } ?: "287"} to choose from)",
            singleLine = true
        )
        // The search starts at two characters after trimming. Names are lowercased before
        // matching, but slugs are matched as stored. For example, " Go" becomes "go" and matches
        // any name or slug containing "go".
        val q = query.trim().lowercase()
        if (q.length >= 2) {
            // Selected companies are excluded, and take(8) caps the suggestions at eight.
            val matches = st.allCompanies.filter { c ->
                ((js(c, "name") ?: "").lowercase().contains(q) || (js(c, "slug") ?: "").contains(q)) &&
                        (js(c, "slug") !in f.companies)
            }.take(8)
            if (matches.isEmpty()) Note("No company matches \"$query\".") else DsChipFlow {
                matches.forEach { c ->
                    val slug = js(c, "slug") ?: return@forEach
                    DsChip(js(c, "name") ?: slug, false, {
                        // Clearing the query after adding a company empties q, which hides the
                        // suggestion list.
                        st.update(true) { it.copy(companies = it.companies + slug) }; query = ""
                    })
                }
            }
        }
        // Shown as soon as eight or more companies are selected.
        if (f.companies.size >= 8) Note("Up to 8 companies can be compared at once.")
        // In compact mode this returns from the Card lambda, so the remaining filters and both
        // buttons are never composed.
        if (!full) {
            Note("Predict & Profile uses only the companies and the window below. Hit rates and models need every question as the denominator, so the other filters don't apply there.")
            return@Card
        }
        Text("Asked within", style = Ds.type.label, color = textHi, modifier = Modifier.padding(top = Ds.space.s))
        // The option key is what gets stored in recency. Picking "3 mo" stores "1,2", and "Any"
        // stores the empty string.
        DsSegmented(
            listOf("" to "Any", "1" to "30d", "1,2" to "3 mo", "1,2,3" to "6 mo"),
            f.recency,
            { v -> st.update(true) { it.copy(recency = v) } },
            Modifier.fillMaxWidth(),
        )
        Text("Weigh by", style = Ds.type.label, color = textHi, modifier = Modifier.padding(top = Ds.space.s))
        // Weighting goes through st.setWeigh rather than update.
        DsSegmented(listOf("enc" to "Times asked", "q" to "Distinct questions"), f.weigh, { st.setWeigh(it) }, Modifier.fillMaxWidth())
        Text("Your progress", style = Ds.type.label, color = textHi, modifier = Modifier.padding(top = Ds.space.s))
        DsSegmented(
            listOf("" to "All", "unsolved" to "Unsolved", "solved" to "Solved"),
            f.status,
            { v -> st.update(true) { it.copy(status = v) } },
            Modifier.fillMaxWidth(),
        )
        Text("Difficulty", style = Ds.type.label, color = textHi, modifier = Modifier.padding(top = Ds.space.s))
        DsChipFlow {
            // Each click toggles the difficulty. It is removed if it is present in it.diffs and
            // added otherwise.
            listOf("Easy", "Medium", "Hard").forEach { d ->
                DsChip(
                    d,
                    d in f.diffs,
                    { st.update(true) { it.copy(diffs = if (d in it.diffs) it.diffs - d else it.diffs + d) } },
                    accent = diffColor(d),
                    showCheck = false
                )
            }
        }
        // Question number, acceptance rate and topics sit behind "More filters".
        val advanced = f.idMin.isNotEmpty() || f.idMax.isNotEmpty() || f.acMin.isNotEmpty() || f.acMax.isNotEmpty() || f.topics.isNotEmpty()
        // The section opens expanded when any advanced filter is already set, so active values are
        // not hidden behind a collapsed header.
        DsSection("More filters", sub = "Question number, acceptance rate and topics.", collapsible = true, initiallyExpanded = advanced) {
            Text("Question number", style = Ds.type.label, color = textHi)
            // Range bounds are held as strings. An empty string counts as unset in the advanced
            // check above.
            RangePair(f.idMin, f.idMax, "1", "3600", { st.setIdMin(it) }, { st.setIdMax(it) })
            Text("Acceptance rate", style = Ds.type.label, color = textHi)
            RangePair(f.acMin, f.acMax, "0", "100", { st.setAcMin(it) }, { st.setAcMax(it) })
            Text("Topic", style = Ds.type.label, color = textHi)
            DsField(
                value = topicQuery,
                onValueChange = { topicQuery = it },
                modifier = Modifier.fillMaxWidth(),
                placeholder = "Filter topics",
                singleLine = true
            )
            // An empty ql lets every remaining topic through.
            val ql = topicQuery.trim().lowercase()
            // Unfocused topics offer as additive chips (multi-select).
            val offered = (st.topicDerived ?: st.topicsData)
                ?.filter { !st.topicsOffline || it.offline }
                ?.map { it.name }
                ?.filter { it !in f.topics && (ql.isEmpty() || it.lowercase().contains(ql)) }
                .orEmpty()
            // Selected topics come first as selected chips, followed by the offered ones. Offered
            // topics exclude the ones already picked. When topicsOffline is set, only offline
            // topics are offered. Adding a topic uses distinct() so the list never holds the same
            // topic twice.
            DsChipFlow {
                f.topics.forEach { t -> DsChip(t, true, { st.update(true) { it.copy(topics = it.topics - t) } }) }
                offered.forEach { t ->
                    DsChip(t, false, { st.update(true) { it.copy(topics = (it.topics + t).distinct()) } })
                }
            }
            Text(
                "These filter the question pool, so they apply to the views that use every question as the denominator.",
                style = Ds.type.secondary, color = textLo
            )
        }
        Row(Modifier.padding(top = Ds.space.m), horizontalArrangement = Arrangement.spacedBy(Ds.space.s)) {
            // Reset is enabled when any filter or a focus topic is set. It also clears the two
            // local search texts, because st.reset() does not hold them.
            DsButton("Reset", onClick = { st.reset(); query = ""; topicQuery = "" }, modifier = Modifier.weight(1f), style = DsButtonStyle.Ghost, enabled = f.anyFilter || f.focusTopic != null)
            // Copies the report for the current data to the clipboard as Markdown.
            DsButton(
                if (copied) "Copied" else "Copy report",
                onClick = {
                    st.data?.let { d ->
                        clip.setText(AnnotatedString(intelReportMarkdown(d)))
                        // copied is only set when data exists; the button is disabled otherwise.
                        copied = true
                    }
                },
                modifier = Modifier.weight(1f),
                style = DsButtonStyle.Tonal,
                enabled = st.data != null
            )
        }
        // The effect is keyed on copied, so it restarts whenever copied changes. When copied
        // becomes true it waits 2000 ms and sets it back to false. That relaunches the effect with
        // false, which then does nothing.
        LaunchedEffect(copied) {
            if (copied) {
                kotlinx.coroutines.delay(2000); copied = false
            }
        }
    }
}

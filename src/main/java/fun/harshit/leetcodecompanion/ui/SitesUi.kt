/*
 * Compose UI that shows how solved problems split across coding sites and lets the user scope
 * views to one site. BySiteCard loads the profile, capabilities and home summary through Api,
 * showing rows from LoadMemo first and then rows from a fresh fetch. splitRows merges those
 * responses into SplitRow values through SiteSplit, and BySiteContent draws them. SiteBadge,
 * ScopeTag and the picker chips all take their colour from siteColor, so a site keeps the same
 * colour everywhere. SitePicker fills SiteDirectory and passes the chosen id to SiteScope.select
 * through SitePickerRow.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsBadge
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.DsChip
import `fun`.harshit.core.ds.DsChipRow
import `fun`.harshit.core.ds.DsProgress
import `fun`.harshit.core.ds.chartSeries
import `fun`.harshit.core.ds.dsTabular
import `fun`.harshit.core.ds.textHi
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.up
import `fun`.harshit.core.ds.violet
import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.coroutines.CancellationException
import kotlinx.serialization.json.JsonElement

@Composable
fun BySiteCard(api: Api, modifier: Modifier = Modifier) {
    // produceState starts in Loading and is keyed on api, so the loading coroutine restarts
    // whenever a different Api instance is passed in.
    val state by produceState<SiteSplitState>(SiteSplitState.Loading, api) {
        val profileKey = "/actions/library/profile"
        val summaryKey = "/actions/home/summary"
        // Show memoized rows first, then refresh from the network.
        LoadMemo.load(profileKey)?.second?.let { profile ->
            splitRows(profile, LoadMemo.load(summaryKey)?.second).takeIf { it.isNotEmpty() }?.let {
                // Loading is replaced here only when the memoized profile yields at least one row;
                // a missing memoized summary just passes null on to splitRows.
                value = SiteSplitState.Ready(it)
            }
        }

        // CancellationException is rethrown so that leaving composition still cancels the
        // coroutine; any other failure becomes null.
        val profile = try {
            api.libraryProfile()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
        // Capabilities are fetched only as a fallback. A profile that lists sites leaves
        // capabilities null, and splitRows then uses profileStats.
        val capabilities = if (profile == null || parseProfiles(profile).sites.isEmpty()) {
            try {
                api.libraryCapabilities()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
        if (profile == null && capabilities == null) {
            // When both requests fail, rows already shown from the memo stay on screen instead of
            // being replaced by Unavailable.
            if (value !is SiteSplitState.Ready) value = SiteSplitState.Unavailable
            return@produceState
        }

        // Only a successfully fetched profile is memoized; capabilities are never stored, so the
        // memo path on the next load depends on the profile alone.
        profile?.let { LoadMemo.store(profileKey, it) }
        // A failed summary does not stop the refresh; null is passed on to splitRows.
        val summary = try {
            api.homeSummary()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
        summary?.let { LoadMemo.store(summaryKey, it) }
        val rows = splitRows(profile, summary, capabilities)
        // An empty result replaces even memoized Ready rows with Unavailable.
        value = if (rows.isEmpty()) SiteSplitState.Unavailable else SiteSplitState.Ready(rows)
    }

    // Nothing is drawn while the state is Loading or Unavailable.
    val ready = state as? SiteSplitState.Ready ?: return
    val solved = SiteSplit.totalSolved(ready.rows)
    val today = SiteSplit.totalToday(ready.rows)
    var sheetOpen by remember { mutableStateOf(false) }

    ChartCard(
        title = "By site",
        summary = buildString {
            // For example, 3 rows with 120 solved and 5 today read "120 solved across 3 sites · 5
            // today".
            append("$solved solved across ${ready.rows.size} ")
            append(if (ready.rows.size == 1) "site" else "sites")
            if (today > 0) append(" · $today today")
        },
        modifier = modifier,
    ) {
        BySiteContent(ready.rows)
        DsButton(
            text = "Connected sites",
            onClick = { sheetOpen = true },
            modifier = Modifier.fillMaxWidth(),
            style = DsButtonStyle.Ghost,
        )
    }

    // The sheet is composed outside the card and only while sheetOpen is true; its onDismiss
    // resets the flag.
    if (sheetOpen) ConnectedSitesSheet(api, onDismiss = { sheetOpen = false })
}

@Composable
fun BySiteContent(rows: List<SplitRow>, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Ds.space.m),
    ) {
        rows.forEach { row ->
            val streak = StreakLogic.chip(row.streak)
            Column(
                modifier = Modifier.fillMaxWidth().semantics(mergeDescendants = true) {
                    contentDescription = "${row.name}: ${row.solved} solved, ${row.catalogPct} percent of its problems" +
                        if (row.today > 0) ", ${row.today} today" else ""
                },
                verticalArrangement = Arrangement.spacedBy(Ds.space.xs),
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(Ds.space.xs),
                ) {
                    SiteBadge(platform = row.id)
                    Text(
                        row.name,
                        style = Ds.type.label,
                        color = textHi,
                        modifier = Modifier.weight(1f),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                    )
                    if (row.today > 0) {
                        Text("+${row.today} today", style = Ds.type.caption, color = up)
                    }
                }
                Text(row.solved.toString(), style = Ds.type.heading.merge(dsTabular), color = textHi)
                DsProgress(fraction = row.bar, color = siteColor(row.id))
                // The footer appears only when a catalogue total is known or a streak chip exists.
                if (row.total > 0 || streak != null) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(Ds.space.xs),
                    ) {
                        if (row.total > 0) {
                            Text(
                                "${row.catalogPct}% of ${row.total}",
                                style = Ds.type.caption,
                                color = textLo,
                                modifier = Modifier.weight(1f),
                            )
                        } else {
                            // With no total, the weighted Spacer keeps the streak chip pushed to
                            // the end of the row.
                            Spacer(Modifier.weight(1f))
                        }
                        streak?.let { StreakChip(it) }
                    }
                }
            }
        }
    }
}

@Composable
fun ScopeTag(modifier: Modifier = Modifier, site: String? = SiteScope.selected) {
    // The label falls back to "All sites" when no site is selected or when Sites.name returns null
    // for it.
    val label = site?.let { current ->
        val profileName = PlatformCatalog.map[current]?.name
        Sites.name(current, profileName) ?: "All sites"
    } ?: "All sites"
    // The global scope uses violet, and a selected site uses its own palette colour.
    DsBadge(
        label = label,
        color = site?.let(::siteColor) ?: violet,
        modifier = modifier.semantics {
            contentDescription = "Showing $label"
        },
    )
}

@Composable
fun SiteBadge(
    site: String? = null,
    modifier: Modifier = Modifier,
    platform: String? = null,
    host: String? = null,
) {
    // Nothing is drawn when all three identifiers are null or blank.
    if (site.isNullOrBlank() && platform.isNullOrBlank() && host.isNullOrBlank()) return

    // A non-blank site takes precedence over platform, and host is also passed to platformOf to
    // resolve the platform id.
    val pid = Sites.platformOf(site.takeUnless { it.isNullOrBlank() } ?: platform, host)
    val profile = PlatformCatalog.map[pid]
    DsBadge(
        label = Sites.short(pid, profile?.short),
        color = siteColor(pid),
        modifier = modifier.semantics { contentDescription = Sites.name(pid, profile?.name) },
    )
}

@Composable
fun SitePicker(api: Api, modifier: Modifier = Modifier) {
    // Loading is keyed on api, so the directory is fetched once for each Api instance rather than
    // on every recomposition.
    LaunchedEffect(api) { SiteDirectory.load(api) }
    val entries = SiteDirectory.picker
    val selected = SiteScope.selected
    SitePickerRow(entries = entries, selected = selected, onSelect = SiteScope::select, modifier = modifier)
}

@Composable
fun SitePickerRow(
    entries: List<SiteEntry>,
    selected: String?,
    onSelect: (String?) -> Unit,
    modifier: Modifier = Modifier,
) {
    // With fewer than two entries, the only choice would be all sites versus a single site, so no
    // row is shown.
    if (entries.size < 2) return
    val view = LocalView.current
    DsChipRow(modifier = modifier.fillMaxWidth()) {
        // The leading chip selects null, which stands for all sites; it is selected whenever no
        // site id is chosen.
        DsChip(
            selected = selected == null,
            onClick = {
                Ds.tick(view)
                onSelect(null)
            },
            label = "All sites",
            contentDescription = "All sites",
        )
        // Each chip is selected only when its id equals the current selection, and every tap
        // triggers Ds.tick before reporting the choice.
        entries.forEach { entry ->
            DsChip(
                selected = selected == entry.id,
                onClick = {
                    Ds.tick(view)
                    onSelect(entry.id)
                },
                label = entry.name,
                accent = siteColor(entry.id),
                contentDescription = entry.name,
            )
        }
    }
}

private fun splitRows(
    profile: JsonElement?,
    summary: JsonElement?,
    capabilities: JsonElement? = null,
): List<SplitRow> {
    val book = parseProfiles(profile)
    // Sites from the profile take precedence; the capabilities response is parsed only when the
    // profile lists no sites.
    val libraries = if (book.sites.isNotEmpty()) profileStats(book) else parseCapabilities(capabilities)
    // The per-platform counts from the summary are paired with these library stats inside
    // SiteSplit.rows.
    return SiteSplit.rows(libraries, parseHomeSummary(summary).byPlatform)
}

/**
 * The modulo wraps the sort key into the palette. With six colours, key 8 maps to index 2, so
 * sites whose keys differ by the palette size share a colour.
 */
fun siteColor(id: String): Color = chartSeries[Sites.sortKey(id) % chartSeries.size]

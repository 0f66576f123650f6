/*
 * Swaps the global Look.source so the whole screen previews a chosen theme pack, then renders a
 * showcase screen with a large-title scaffold, a bottom tab bar, a banner host and overlays.
 * DsClarityGallery owns the preset index and the source swap. GalleryBody owns the local UI state
 * and passes it down as MutableState holders so nested content can flip it. Because the body sits
 * inside key(tab), changing the preset discards all of that local state. RestyledShowcase keeps
 * its own control state and hands it, with the alert and sheet callbacks, to a section content
 * lambda.
 */
package `fun`.harshit.core.ds

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

/**
 * The living gallery — Clarity as real composables; per-look variation flows through the
 * [Look.source] override.
 */
@Composable
fun DsClarityGallery(modifier: Modifier = Modifier) {
    // Captured on first composition; both the else preset and onDispose fall back to it.
    val defaultSource = remember { Look.source }
    // Preset 2 maps to no pack, so the first frame keeps the default source.
    var tab by remember { mutableIntStateOf(2) }
    // Looked up once and kept across recompositions: index 0 is light, 1 is dark.
    val packs = remember { listOf(ClarityPacks.pack("clarity-light"), ClarityPacks.pack("clarity-dark")) }
    // Parsed once from a JSON pack whose colors map is empty.
    val emptyPack = remember { Look.fromJson("{\"version\":1,\"colors\":{}}") }

    // Presets 0 and 1 are the bundled light/dark packs, 3 an empty JSON pack;
    // any other preset keeps the original source.
    val pack: Pack? = when (tab) {
        0 -> packs[0]
        1 -> packs[1]
        3 -> emptyPack
        else -> null
    }
    // The lambda is remembered per pack, so recomposing on the same preset reuses one source,
    // while moving from 0 to 1 creates a new one.
    val currentSource = if (pack != null) remember(pack) { { pack } } else defaultSource
    // Assigned during composition on every recomposition, so the source matches the current preset
    // before any child reads it.
    Look.source = currentSource
    // Restore the original source when the gallery leaves composition.
    DisposableEffect(Unit) { onDispose { Look.source = defaultSource } }

    // Rebuild the gallery tree whenever the preset changes.
    key(tab) {
        Box(modifier.fillMaxSize().background(Ink)) {
            // onTabChange writes the preset index, which recomposes this function and rebuilds the
            // tree through key.
            GalleryBody(tab = tab, onTabChange = { tab = it })
        }
    }
}

@Composable
private fun GalleryBody(tab: Int, onTabChange: (Int) -> Unit) {
    // Bottom tab bar selection, independent of the preset index tab.
    var activeTab by remember { mutableIntStateOf(0) }
    val detentSheet = remember { mutableStateOf(false) }
    val switchOn = remember { mutableStateOf(true) }
    val chipSelected = remember { mutableStateOf(false) }
    val standaloneTab = remember { mutableIntStateOf(0) }
    val showDialog = remember { mutableStateOf(false) }
    val showSheet = remember { mutableStateOf(false) }

    // The same state object reaches both the body content and DsBannerHost.
    val bannerState = rememberDsBannerState()

    // The page scales back while the detent sheet is up.
    Box(Modifier.fillMaxSize().dsScaleBehindSheet(detentSheet.value)) {
        Column(Modifier.fillMaxSize()) {
            Box(Modifier.weight(1f)) {
                DsLargeTitleScaffold("Clarity") { innerPadding ->
                    DsClarityGalleryBodyContent(
                        tab, onTabChange, bannerState, switchOn, chipSelected, detentSheet,
                        standaloneTab, showDialog, showSheet, innerPadding,
                    )
                }
            }
            DsTabBar(
                listOf(
                    DsTabItem.of("Today", DsPhosphor.house),
                    DsTabItem.of("Inbox", DsPhosphor.tray, 3),
                    DsTabItem.of("Search", DsPhosphor.magnifyingGlass),
                    DsTabItem.of("Settings", DsPhosphor.gear),
                ),
                activeTab,
                { activeTab = it },
            )
        }
        // Declared after the Column inside the Box, so it draws above the page.
        DsBannerHost(bannerState)
    }

    if (showDialog.value) {
        // Confirm and dismiss both only clear showDialog.
        DsDialog(
            "Delete this note?",
            { showDialog.value = false },
            "Delete",
            { showDialog.value = false },
            message = "This cannot be undone.",
            destructive = true,
        )
    }

    if (showSheet.value) {
        DsSheet({ showSheet.value = false }) {
            // The factory returns a lambda that is invoked with the sheet's receiver scope; it
            // gets showSheet so it can close the sheet.
            GalleryBodySheetDone(showSheet)(this)
        }
    }

    if (detentSheet.value) {
        DsDetentSheet({ detentSheet.value = false }) {
            // Gets onTabChange, so picking a preset here rebuilds the gallery through key, which
            // also resets detentSheet to false.
            GalleryBodyThemeHeader(detentSheet, onTabChange)(this)
        }
    }
}

@Composable
internal fun RestyledShowcase(showAlert: () -> Unit, openSheet: () -> Unit) {
    // Each control's state is owned here and passed as holders into the showcase lambda.
    val tab = remember { mutableIntStateOf(0) }
    val segment = remember { mutableIntStateOf(0) }
    val chip = remember { mutableStateOf("a") }
    val sliding = remember { mutableIntStateOf(0) }
    val isEnabled = remember { mutableStateOf(true) }
    val query = remember { mutableStateOf("") }

    Column(
        Modifier.padding(horizontal = Ds.layout.margin()),
        verticalArrangement = Arrangement.spacedBy(Ds.space.m),
    ) {
        DsSection(
            "Restyled components (original calls)",
            description = "DsButton, DsChip, DsCard, DsListRow, DsSection, DsSwitchRow, DsTabs, DsSegmented, SlidingSegments, DsSearchField, DsProgress, DsBadge, Avatar, DsMenu, DsSwipeRow, DsEmpty, DsError, DsShimmer, DsDialog, DsSheet, DsTopBar.",
            content = DsRestyledShowcaseLambda(segment, isEnabled, tab, chip, sliding, query, showAlert, openSheet),
        )
    }
}

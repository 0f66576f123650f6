package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.LocalDsSnackbar
import `fun`.harshit.leetcodecompanion.data.Api

/**
 * Everything the tracker knows about the user's progress: the export button, then one card per
 * export section for the picked site scope.
 */
@Composable
internal fun ProgressOverviewScreen(api: Api, onOpen: (String) -> Unit) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val snack = LocalDsSnackbar.current
    val exporting = remember { mutableStateOf(false) }
    val unavailable = remember { mutableStateOf(false) }
    val sections = ExportSection.entries
    val scopeKey = SiteScope.selected ?: ""
    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = listPadding(),
        verticalArrangement = Arrangement.spacedBy(Ds.space.m),
    ) {
        item(key = "header") { ProgressOverviewContent(scope, context, api, snack, exporting, unavailable)(this) }
        items(sections.size, key = { sections[it].param }) { i ->
            ProgressOverviewItem(sections, api, scopeKey, unavailable, onOpen)(this, i)
        }
    }
}

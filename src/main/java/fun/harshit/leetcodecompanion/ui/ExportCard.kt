package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.DsCard
import `fun`.harshit.core.ds.DsShimmer
import `fun`.harshit.core.ds.textHi
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * One export section as a card: its title, and once opened, that section of the export for the
 * [scopeKey] site scope. A 404 calls [onUnavailable] (the server has no export); other failures
 * offer a retry.
 */
@Composable
internal fun ExportCard(
    api: Api,
    section: ExportSection,
    scopeKey: String,
    startOpen: Boolean,
    onUnavailable: () -> Unit,
    body: @Composable (Map<String, JsonElement>) -> Unit,
) {
    var open by rememberSaveable(section) { mutableStateOf(startOpen) }
    var state by remember(section, scopeKey) { mutableStateOf<ExportState>(ExportState.Loading) }
    var nonce by remember { mutableIntStateOf(0) }
    if (open) {
        LaunchedEffect(section, scopeKey, nonce) {
            state = try {
                ExportState.Ready(api.fetch(ProgressExport.path(section, scopeKey.ifBlank { null })), System.currentTimeMillis())
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                if (isNotFound(e)) { onUnavailable(); ExportState.Unavailable } else ExportState.Failed(friendlyMsg(e))
            }
        }
    }
    DsCard(Modifier.fillMaxWidth(), onClick = { open = !open }) {
        Text(section.title, style = Ds.type.heading, color = textHi)
        if (open) {
            when (val s = state) {
                ExportState.Loading -> DsShimmer(lines = 3)
                ExportState.Unavailable -> Text("Not available on this server.", style = Ds.type.secondary, color = textLo)
                is ExportState.Failed -> {
                    Text(s.message, style = Ds.type.secondary, color = textLo)
                    DsButton("Retry", { nonce++ }, style = DsButtonStyle.Tonal)
                }
                is ExportState.Ready -> {
                    val error = ProgressExport.errorFor(s.data, section)
                    val payload = ProgressExport.pick(s.data, section)
                    if (error != null) Text(error, style = Ds.type.secondary, color = textLo)
                    if (payload.isEmpty() && error == null) Text("Nothing here yet.", style = Ds.type.secondary, color = textLo)
                    else body(payload)
                }
            }
        }
    }
}

/** What an export card does on a 404: marks the export as missing on this server. */
internal fun unavailableAction(unavailable: MutableState<Boolean>): () -> Unit = { unavailable.value = true }

/**
 * A section's data, key by key: a figure line for each plain value of an object, and for a list
 * its size and first rows; a row naming a problem opens it.
 */
@Composable
internal fun ExportSectionBody(section: ExportSection, payload: Map<String, JsonElement>, onOpen: (String) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(Ds.space.xs)) {
        payload.forEach { (key, value) ->
            if (payload.size > 1 || section.keys.size > 1) Text(pretty(key), style = Ds.type.label, color = textHi)
            val rows = (value as? JsonArray) ?: arr(value, "items").takeIf { it.isNotEmpty() }
            if (rows != null) {
                Text("${rows.size} entries", style = Ds.type.caption, color = textLo)
                rows.take(EXPORT_ROWS).forEach { r ->
                    val slug = str(r, "titleSlug")
                    val label = str(r, "title") ?: slug ?: str(r, "name") ?: r.toString().take(80)
                    if (slug != null) DsButton(label, { onOpen(slug) }, style = DsButtonStyle.Ghost)
                    else Text(label, style = Ds.type.secondary, color = textLo)
                }
                ProgressExport.truncatedNote(value, minOf(rows.size, EXPORT_ROWS))?.let {
                    Text(it, style = Ds.type.caption, color = textLo)
                }
            } else if (value is JsonObject) {
                value.entries.filter { it.value is JsonPrimitive }.forEach { (k, v) ->
                    Text("${pretty(k)}: ${(v as JsonPrimitive).content}", style = Ds.type.secondary, color = textLo)
                }
            } else {
                Text(value.toString(), style = Ds.type.secondary, color = textLo)
            }
        }
    }
}

private const val EXPORT_ROWS = 10

/*
 * Renders the playbook header as a chart card around the donut, hint and since note.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable

import kotlinx.serialization.json.JsonObject

@Composable
internal fun PlaybookHeaderCard(meta: JsonObject, done: Double, total: Double, since: String?) {
    // Uses a default title when meta has no title.
    ChartCard(str(meta, "title") ?: "DSA Playbook", str(meta, "subtitle")) {
        PlaybookHeaderContent(done, total, meta, since)
    }
}

/*
 * Lists the sleepers entry of the model object m inside a dimmed Box, headed as unsolved questions
 * that fit the selection's profile yet draw few recent reports, with single highlighting on.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlinx.serialization.json.JsonObject

@Composable
internal fun sleepContent(dimmed: Modifier, m: JsonObject) {
    Box(dimmed) {
        QList("Sleepers - fit the profile, few or no recent reports",
            "Unsolved questions that look like what this selection asks (acceptance, difficulty, era, topics) " +
                "but aren't being reported much. Candidates for \"could appear next\".",
            ja(m, "sleepers"), highlightSingle = true)
    }
}

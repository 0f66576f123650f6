package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.textLo
import kotlinx.serialization.json.JsonElement

/** The recommendations page for the answer [root]; a row opens its problem. */
@Composable
internal fun buildRecommendationsContent(root: JsonElement, onOpen: (String) -> Unit) {
    RecommendationsList(root) { e -> str(e, "titleSlug")?.let(onOpen) }
}

/** The site tag and a note that the recommendations follow the picked site. */
@Composable
internal fun RecommendationsScopeNote() {
    Row(horizontalArrangement = Arrangement.spacedBy(Ds.space.s), verticalAlignment = Alignment.CenterVertically) {
        ScopeTag()
        Text(
            "Recommendations follow the site you picked.",
            modifier = Modifier.weight(1f),
            color = textLo,
            style = Ds.type.caption,
        )
    }
}

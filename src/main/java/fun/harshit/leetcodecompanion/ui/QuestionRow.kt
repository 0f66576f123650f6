/*
 * Renders one question as a row, with a readable title from the slug qs on the left. The
 * difficulty label, colored by difficulty, sits on the right.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import kotlinx.serialization.json.JsonElement

@Composable
internal fun ColumnScope.QuestionRow(qs: String, q: JsonElement) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The slug is made readable: "two-sum" becomes "Two sum". Only the first character is
            // capitalized.
            Text(
                qs.replace('-', ' ').replaceFirstChar { it.uppercase() },
                modifier = Modifier.weight(1f),
                style = Ds.type.label,
            )
            // When difficulty is missing the text is empty, and the null is still passed to
            // difficultyColor for the color.
            Text(
                str(q, "difficulty").orEmpty(),
                style = Ds.type.secondary,
                color = str(q, "difficulty").difficultyColor(),
                modifier = Modifier.padding(start = Ds.space.s),
            )
        }
}

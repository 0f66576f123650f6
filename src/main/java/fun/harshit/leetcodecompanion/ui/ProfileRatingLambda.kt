/*
 * Renders a Rating section in a lazy list, with one body line that joins the yourRating integer
 * and the overallSCR field of the nested scr object, both read from the same element.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.Ds
import kotlinx.serialization.json.JsonElement

internal class ProfileRatingLambda(val c: JsonElement) {
    @Composable
    operator fun invoke(`receiver`: LazyItemScope) {
        SectionTitle("Rating")
        Text(
            "Elo ${int(c, "yourRating")} · " +
                "SCR ${
                    str(
                        obj(c, "scr"),
                        "overallSCR"
                    )
                }",
            style = Ds.type.body
        )
    }
}

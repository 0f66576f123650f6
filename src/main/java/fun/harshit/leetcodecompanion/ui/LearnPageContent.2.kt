/*
 * Builds the scrollable page for one learn topic from two JSON trees: the topic element supplies
 * title, complexity, recognition signals, template and LeetCode matches, while the detail element
 * supplies the questions. Each optional section is added to the lazy list only when its field is
 * present or its array is non-empty, so missing data leaves no empty header. Match rows hand their
 * slug to the caller's onOpen callback. Question cards share a single saved expanded id, so at
 * most one statement is shown at a time.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsCard
import `fun`.harshit.core.ds.dsItem
import `fun`.harshit.core.ds.dsSize
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.violet
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

/** Body for a learn topic: its notes, matching problems and questions rendered as one lazy list. */
@Composable
internal fun LearnPageContent(
    t: JsonElement,
    topicRaw: MutableState<String>,
    onOpen: (String) -> Unit,
    detail: JsonElement,
) {
    // Id of the question whose statement is expanded, if any.
    var openQ by rememberSaveable { mutableStateOf<String?>(null) }
    LibBody {
        item {
            // Reading topicRaw.value here makes the header recompose if the caller changes that
            // state while the topic has no title.
            Text(t.str("title") ?: topicRaw.value, style = Ds.type.label)
        }
        if (t.str("timeComplexity") != null) {
            item {
                Text(t.str("timeComplexity") ?: "", color = textLo, style = Ds.type.secondary)
            }
        }
        val signals = t.arr("recognitionSignals")
        if (signals.isNotEmpty()) {
            item {
                Column(verticalArrangement = Arrangement.spacedBy(Ds.space.xs)) {
                    signals.forEach { signal ->
                        Text(signal.jsonPrimitive.contentOrNull ?: "", style = Ds.type.body)
                    }
                }
            }
        }
        // The template item is added only when the field is present, and it gets no header of its
        // own.
        t.str("template")?.let { template ->
            item {
                Text(template, style = Ds.type.body)
            }
        }
        val matches = t.arr("leetcodeMatches")
        if (matches.isNotEmpty()) {
            item {
                Text("LeetCode matches", style = Ds.type.label)
            }
            // Keys are prefixed with m here and q below, so a slug and a question id with the same
            // text cannot collide in the one lazy list, which needs unique keys. A match without a
            // slug gets a null click handler rather than one that opens nothing.
            items(keyed(matches, "slug", "title"), key = { "m${it.first}" }) { (_, m) ->
                ProblemLine(
                    m.str("title") ?: "",
                    m.str("difficulty"),
                    m.str("solved") == "true",
                    m.str("role"),
                    m.str("slug")?.let { slug -> { onOpen(slug) } },
                    dsItem(),
                    m.str("slug"),
                )
            }
        }
        // Questions come from detail, not t, so this section can appear even when the topic has no
        // matches.
        val questions = detail.arr("questions")
        if (questions.isNotEmpty()) {
            item {
                Text("Questions", style = Ds.type.label)
            }
            items(keyed(questions, "id", "title"), key = { "q${it.first}" }) { (id, q) ->
                DsCard(dsItem().dsSize(), { openQ = if (openQ == id) null else id }) {
                    Column(verticalArrangement = Arrangement.spacedBy(Ds.space.xs)) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(Ds.space.xs),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The mark shows only when the solved field's text equals "true". Any
                            // other value, or a missing field, hides it.
                            if (q.str("solved") == "true") {
                                DoneMark(true)
                            }
                            Text(q.str("title") ?: "", Modifier.weight(1f), style = Ds.type.label)
                        }
                        Text(
                            q.str("difficulty") ?: "",
                            color = difficultyColor(q.str("difficulty")),
                            style = Ds.type.secondary,
                        )
                        // Statement and editorial are composed only while this card is expanded.
                        if (openQ == id) {
                            Text(q.str("statement") ?: "", style = Ds.type.body)
                            val editorial = q.str("editorial")
                            // The Editorial label appears only together with an editorial, so a
                            // question without one expands to just its statement.
                            if (editorial != null) {
                                Text("Editorial", color = violet, style = Ds.type.label)
                                Text(editorial, color = textLo, style = Ds.type.secondary)
                            }
                        }
                    }
                }
            }
        }
    }
}

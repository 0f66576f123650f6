package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.LocalDsSnackbar
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement

/**
 * The reader's Insights tab: the problem profile (first of [results]) and the starter code (second),
 * which [onCopy] copies.
 */
@Composable
internal fun InsightsContent(api: Api, slug: String, results: JsonElement, onCopy: (String) -> Unit) {
    val snack = LocalDsSnackbar.current
    val all = (results as? JsonArray)?.toList() ?: emptyList()
    val profile = all.getOrNull(0)
    val starter = all.getOrNull(1)
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(Ds.space.l),
        verticalArrangement = Arrangement.spacedBy(Ds.space.m),
    ) {
        if (profile != null) {
            val companies = profile.arr("companyAsks").mapNotNull { it.str("name") }.joinToString(", ")
            ProblemDetails(profile, companies)
            val topics = profile.arr("topicTags").mapNotNull { it.str("name") }
            if (topics.isNotEmpty()) Text(topics.joinToString(" · "), color = textLo, style = Ds.type.caption)
        }
        val code = starter?.str("code")
        if (code.isNullOrBlank()) {
            Text("No starter code for this problem.", color = textLo, style = Ds.type.body)
        } else {
            Text("Starter code (${starter?.str("lang") ?: "cpp"})", style = Ds.type.label)
            CodeBlock(code, starter?.str("lang"), Modifier.fillMaxWidth())
            DsButton(
                "Copy starter code",
                {
                    onCopy(code)
                    snack.say("Code copied")
                },
                Modifier.fillMaxWidth(),
                style = DsButtonStyle.Tonal,
            )
        }
    }
}

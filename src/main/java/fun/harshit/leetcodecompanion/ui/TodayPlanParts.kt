package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsCard
import `fun`.harshit.core.ds.textHi
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/** The parts of [TodayPlanContent]: the problem it hands on, its header and its sections. */
object BridgeSnapshot {
    /** A problem as a plan row shows and opens it. */
    data class ProblemView(
        val slug: String,
        val title: String,
        val difficulty: String?,
        val platform: String?,
        val reason: String?,
    ) {
        companion object {
            /** Reads a problem row: the slug from titleSlug, slug or the uid; the title falls back to the slug. */
            fun coerce(e: JsonElement): ProblemView {
                val slug = Sites.slugOf(str(e, "uid"), str(e, "titleSlug") ?: str(e, "slug")) ?: ""
                return ProblemView(
                    slug,
                    str(e, "title")?.takeIf { it.isNotBlank() } ?: ProblemLinks.pretty(slug),
                    str(e, "difficulty"),
                    str(e, "platform"),
                    str(e, "reason"),
                )
            }
        }
    }
}

/** A plan problem: title, difficulty, its reason on the right and its site badge. */
@Composable
internal fun ProblemRow(p: BridgeSnapshot.ProblemView, onClick: () -> Unit) {
    StatMiniRow(title = p.title, sub = p.difficulty, right = p.reason, onClick = onClick, site = p.platform)
}

/** The site chips the plan follows; none while fewer than two sites are known. */
@Composable
internal fun PlanScopeSelector() {
    SitePickerRow(SiteDirectory.picker, SiteScope.selected, SiteScope::select)
}

/** The day's numbers: date, solved today, streak and revisions due. It loads the site list the scope chips show. */
@Composable
internal fun PlanHeader(data: JsonElement, api: Api) {
    LaunchedEffect(api) { SiteDirectory.load(api) }
    val streak = obj(data, "streak")
    DsCard(Modifier.fillMaxWidth()) {
        Text("Today · ${str(data, "date") ?: "-"}", style = Ds.type.heading, color = textHi)
        Text(
            "${str(data, "solvedToday") ?: "0"} solved today · streak ${str(streak, "current") ?: "0"}" +
                " (best ${str(streak, "longest") ?: "0"}) · ${str(data, "revisionDue") ?: "0"} due",
            style = Ds.type.secondary,
            color = textLo,
        )
    }
}

/** A section title with an optional quiet note at its right. */
@Composable
internal fun SectionHeader(title: String, trailing: String? = null) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.Bottom, horizontalArrangement = Arrangement.spacedBy(Ds.space.s)) {
        SectionTitle(title, Modifier.weight(1f))
        if (trailing != null) Text(trailing, style = Ds.type.caption, color = textLo)
    }
}

/** The topic classes of the learn block, each as "title — solved/total"; a block without topics is one topic. */
@Composable
internal fun LearnSection(learn: JsonObject) {
    Column(verticalArrangement = Arrangement.spacedBy(Ds.space.xs)) {
        arr(learn, "topics").ifEmpty { listOf(learn) }.forEach { t ->
            Text(
                "${str(t, "topicTitle") ?: str(t, "title") ?: "-"} — ${str(t, "solvedCount") ?: "0"}/${str(t, "totalCount") ?: "-"}",
                style = Ds.type.body,
                color = textHi,
            )
        }
    }
}

/** The per-site split of the plan. */
@Composable
internal fun BySiteSection(api: Api) = BySiteCard(api)

/** Every due revision card, opened on demand. */
@Composable
internal fun RevAllSection(api: Api, onOpen: (BridgeSnapshot.ProblemView) -> Unit) {
    RevisionQueueCard(api) { slug -> onOpen(BridgeSnapshot.ProblemView(slug, ProblemLinks.pretty(slug), null, null, null)) }
}

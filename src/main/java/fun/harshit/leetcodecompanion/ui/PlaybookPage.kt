/*
 * Builds the playbook screen from one JSON element. It reads meta, chapters, progress totals and a
 * start date, and keeps the open-chapter and status state. A remembered list-builder lambda then
 * goes to LibBody. The lambda emits the rows in a fixed order: header, status, chapter cards,
 * notes, review, templates header, template cards and footer.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

@Composable
fun PlaybookPage(
    element: JsonElement,
    onOpen: (String) -> Unit,
    api: Api,
) {
    val meta = obj(element, "meta")
    val chapters = arr(element, "chapters")
    // rememberSaveable keeps the expanded chapter across activity recreation. status uses plain
    // remember, so it starts empty again after recreation.
    val openCh = rememberSaveable { mutableStateOf<Int?>(null) }
    val status = remember { mutableStateOf<Status?>(null) }

    val progress = obj(element, "progress")
    // When progress has no total, the value is summed from the chapters, and a missing per-chapter
    // count adds 0. For example, counts of 3, 2 and absent give 5.0.
    val doneProblems =
        dbl(progress, "doneProblems") ?: chapters.sumOf { ch -> dbl(ch, "doneCount") ?: 0.0 }
    val totalProblems =
        dbl(progress, "totalProblems") ?: chapters.sumOf { ch -> dbl(ch, "problemCount") ?: 0.0 }
    // take keeps the first ten characters, or the whole string if it is shorter.
    val sinceDate = str(element, "sinceDate")?.let {
        it.take(10)
    }

    // The builder is recreated when any listed key changes. status is not a key, but it is one
    // remembered instance, and it is read at item composition time.
    val buildList = remember<LazyListScope.() -> Unit>(
        meta,
        doneProblems,
        totalProblems,
        sinceDate,
        chapters,
        openCh,
        onOpen,
        api,
        element
    ) {
        {
            buildPlaybookList(
                chapters = chapters,
                element = element,
                meta = meta,
                doneProblems = doneProblems,
                totalProblems = totalProblems,
                sinceDate = sinceDate,
                status = status,
                openCh = openCh,
                api = api,
                onOpen = onOpen
            )
        }
    }
    LibBody(buildList)
}

private fun LazyListScope.buildPlaybookList(
    chapters: List<JsonElement>,
    element: JsonElement,
    meta: JsonObject?,
    doneProblems: Double,
    totalProblems: Double,
    sinceDate: String?,
    status: MutableState<Status?>,
    openCh: MutableState<Int?>,
    api: Api,
    onOpen: (String) -> Unit
) {
    // Chapter keys get a "c" prefix and template keys a "t" prefix. Lazy-list keys must be unique
    // across the whole list, and the prefixes stop the two sections from clashing.
    val chItems = chapters.keyed("n", "title")
    val templates = arr(element, "templates").keyed("title")
    item {
        Column(
            modifier = Modifier.Companion.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(Ds.space.xs),
            horizontalAlignment = Alignment.Companion.Start
        ) {
            SectionTitle(
                metaStr(
                    meta,
                    "Playbook"
                ),
                style = LibEyebrowStyle
            )
            // toInt truncates, so 4.9 done problems shows as 4.
            ProgressDots(
                doneProblems.toInt(),
                totalProblems.toInt(),
                doneProblems.toInt(),
                totalProblems.toInt()
            )
            // The date label row is left out entirely when progressLabel returns null.
            progressLabel(sinceDate)?.let {
                Text(
                    it,
                    style = LibEyebrowStyle,
                    color = textLo
                )
            }
        }
    }
    item {
        // Reading status.value inside the item makes only this row recompose when a status message
        // changes.
        StatusLine(status.value)
    }
    item {
        ChaptersHeader()
    }
    // The count-based items overload takes index functions, so the adapters map each index back to
    // its pair. NullItemKey gives every chapter the same null content type.
    items(
        count = chItems.size,
        key = IndexedItemKey(
            key = { item ->
                "c" + item.first
            },
            items = chItems
        ),
        contentType = IndexedContentType(
            contentType = NullItemKey,
            items = chItems
        )
    ) {
        // The whole list and the index are passed down, and the item picks its own pair.
        PlaybookChapterItem(
            chItems,
            it,
            openCh,
            api,
            onOpen,
            status
        )
    }
    item {
        PlaybookNotes(element)
    }
    item {
        PlaybookReview(element)
    }
    item {
        TemplatesHeader(element)
    }
    // Templates follow the same keyed, index-based scheme as chapters.
    items(
        count = templates.size,
        key = IndexedItemKey(
            key = { item ->
                "t" + item.first
            },
            items = templates
        ),
        contentType = IndexedContentType(
            contentType = NullItemKey,
            items = templates
        )
    ) {
        TemplateItem(templates, it)
    }
    item {
        PlaybookFooter(element)
    }
}

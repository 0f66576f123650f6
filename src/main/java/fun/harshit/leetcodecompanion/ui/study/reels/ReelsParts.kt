package `fun`.harshit.leetcodecompanion.ui.study.reels

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsBadge
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.DsCard
import `fun`.harshit.core.ds.DsChipFlow
import `fun`.harshit.core.ds.DsDetentSheet
import `fun`.harshit.core.ds.DsDialog
import `fun`.harshit.core.ds.DsGroupRow
import `fun`.harshit.core.ds.DsInsetGroup
import `fun`.harshit.core.ds.DsText
import `fun`.harshit.core.ds.bad
import `fun`.harshit.core.ds.ok
import `fun`.harshit.core.ds.textHi
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.violet
import `fun`.harshit.leetcodecompanion.study.reels.Approach
import `fun`.harshit.leetcodecompanion.study.reels.Chapter
import `fun`.harshit.leetcodecompanion.study.reels.ChapterNav
import `fun`.harshit.leetcodecompanion.study.reels.Checkpoint
import `fun`.harshit.leetcodecompanion.study.reels.EntryState
import `fun`.harshit.leetcodecompanion.study.reels.ReelItem
import `fun`.harshit.leetcodecompanion.study.reels.Retrieval
import `fun`.harshit.leetcodecompanion.study.reels.SpoilerMode

// The panels and blocks the feed, the details sheet and the info pane share: the predict,
// spoiler-gate and retrieval panels under the player, their answer rows, chapters, approaches,
// feedback chips, the transcript and the title.

/** How an answer row looks: untouched, the right answer, or the wrong pick. */
enum class ChoiceState { Plain, Right, Wrong }

/** One answer row; [onCommit] is null once the question is answered. */
@Composable
fun ChoiceRow(index: Int, text: String, state: ChoiceState, onCommit: (() -> Unit)?) {
    val mark = when (state) {
        ChoiceState.Plain -> null
        ChoiceState.Right -> "Right"
        ChoiceState.Wrong -> "Your pick"
    }
    DsGroupRow(
        title = "${'A' + index}. $text",
        modifier = Modifier.semantics { role = Role.RadioButton },
        value = mark,
        valueColor = when (state) {
            ChoiceState.Plain -> textLo
            ChoiceState.Right -> ok
            ChoiceState.Wrong -> bad
        },
        onClick = onCommit,
    )
}

/** The predict panel for the active checkpoint question. */
@Composable
fun PredictPanel(cp: Checkpoint, state: EntryState, actions: ReelActions, modifier: Modifier = Modifier) {
    val content = PredictPanelContent(cp, actions, state.choice != null, state)
    Column(modifier.fillMaxWidth().padding(Ds.space.l), verticalArrangement = Arrangement.spacedBy(Ds.space.s)) {
        with(content) { invoke() }
    }
}

/** The spoiler gate: attempt the problem first, or watch the explanation now. */
@Composable
fun SpoilerGatePanel(mode: SpoilerMode, actions: ReelActions, modifier: Modifier = Modifier) {
    Column(modifier.fillMaxWidth().padding(Ds.space.l), verticalArrangement = Arrangement.spacedBy(Ds.space.s)) {
        Text("The solution comes next", color = textHi, style = Ds.type.heading)
        Text(
            if (mode == SpoilerMode.AttemptFirst) "You chose to attempt problems first. Try it, then come back for the explanation."
            else "Try the problem yourself first, or watch the explanation now.",
            color = textLo,
            style = Ds.type.body,
        )
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(Ds.space.s)) {
            DsButton("Try solving", onClick = actions::trySolving, modifier = Modifier.weight(1f))
            DsButton("Explain now", onClick = actions::gateExplain, modifier = Modifier.weight(1f), style = DsButtonStyle.Tonal)
        }
    }
}

/** The retrieval quiz at the end of a reel. */
@Composable
fun RetrievalPanel(rt: Retrieval, ui: RetrievalUi, hasNext: Boolean, actions: ReelActions, modifier: Modifier = Modifier) {
    Column(modifier.fillMaxWidth().padding(Ds.space.l), verticalArrangement = Arrangement.spacedBy(Ds.space.s)) {
        RetrievalPanelContent(rt, ui, actions, hasNext)
    }
}

/** The reel's chapters; the one playing at [activeMs] is marked, a tap seeks to a chapter. */
@Composable
fun ChapterList(chapters: List<Chapter>, activeMs: Long, onSeek: (Long) -> Unit, modifier: Modifier = Modifier) {
    DsInsetGroup(modifier, header = "Chapters") {
        ChapterListContent(chapters, ChapterNav.indexAt(chapters, activeMs), onSeek)()
    }
}

/** The reel's approaches, the better one badged; nothing when there are none. */
@Composable
fun ApproachCompare(approaches: List<Approach>, modifier: Modifier = Modifier) {
    if (approaches.isEmpty()) return
    DsInsetGroup(modifier, header = "Approaches") {
        approaches.forEach { a ->
            DsGroupRow(
                title = a.name,
                subtitle = listOf("Time ${a.time}", "Space ${a.space}", a.note).filter { it.isNotBlank() }.joinToString(" · "),
                trailing = if (a.better) ({ DsBadge("Better", color = ok) }) else null,
            )
        }
    }
}

/** The four feedback chips; each reports its reason key. */
@Composable
fun FeedbackChips(onReport: (String) -> Unit, modifier: Modifier = Modifier) {
    DsChipFlow(modifier) { FeedbackChipsContent(onReport)() }
}

/** The reel's transcript, read-only; nothing when it is blank. */
@Composable
fun TranscriptBlock(text: String, modifier: Modifier = Modifier) {
    if (text.isBlank()) return
    DsCard(modifier.fillMaxWidth()) {
        DsText("Transcript", style = Ds.type.caption, color = textLo)
        DsText(text, Modifier.padding(top = Ds.space.xs), style = Ds.type.body)
    }
}

/** The reel's title with its pattern and difficulty; [optional] marks a reel beyond today's core set. */
@Composable
fun ReelTitleBlock(item: ReelItem, optional: Boolean, modifier: Modifier = Modifier) {
    Column(modifier, verticalArrangement = Arrangement.spacedBy(Ds.space.xs)) {
        Text(item.title, color = textHi, style = Ds.type.title)
        Row(horizontalArrangement = Arrangement.spacedBy(Ds.space.s)) {
            DsText(listOf(item.pattern, item.difficulty).filter { it.isNotBlank() }.joinToString(" · "), style = Ds.type.secondary, color = textLo)
            if (optional) DsBadge("Extra", color = violet)
        }
    }
}

/** The info pane's copy of the panel under the player. */
@Composable
internal fun ReelInfoPanePanel(cur: CurrentReel, state: ReelsUiState, actions: ReelActions) {
    PanelFor(cur, state, actions)
}

/** The info pane's offline pack row. */
@Composable
internal fun ReelInfoPanePack(cur: CurrentReel, actions: ReelActions) {
    PackRow(cur.pack, Modifier.padding(horizontal = Ds.space.l), actions)
}

/** Why the reel was picked: the headline, then the detail when there is one. */
@Composable
fun ReasonContent(item: ReelItem, modifier: Modifier = Modifier) {
    Column(modifier, verticalArrangement = Arrangement.spacedBy(Ds.space.xs)) {
        Text(item.reason.headline, color = textHi, style = Ds.type.heading)
        if (item.reason.detail.isNotBlank()) Text(item.reason.detail, color = textLo, style = Ds.type.body)
    }
}

/**
 * Under a lesson in review: the outcome of the last decision, then Approve (asked once more) and
 * Needs changes, which opens the reasons to send back.
 */
@Composable
fun ReviewDecisionBar(preview: PreviewUi, actions: ReelActions, modifier: Modifier = Modifier) {
    var confirm by remember { mutableStateOf(false) }
    var sheet by remember { mutableStateOf(false) }
    val can = preview.lesson != null && !preview.busy
    Column(modifier.fillMaxWidth().padding(horizontal = Ds.space.l, vertical = Ds.space.s), verticalArrangement = Arrangement.spacedBy(Ds.space.s)) {
        preview.error?.let { Text(it, color = bad, style = Ds.type.secondary) }
        preview.note?.let { Text(it, color = textLo, style = Ds.type.secondary) }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(Ds.space.s)) {
            DsButton("Needs changes", onClick = { sheet = true }, modifier = Modifier.weight(1f), style = DsButtonStyle.Tonal, enabled = can)
            DsButton(if (preview.busy) "Working..." else "Approve", onClick = { confirm = true }, modifier = Modifier.weight(1f), enabled = can)
        }
    }
    if (confirm) {
        DsDialog(
            title = "Publish this lesson?",
            onDismiss = { confirm = false },
            confirm = "Approve",
            onConfirm = { confirm = false; actions.approve() },
            message = "It joins the daily feed.",
        )
    }
    if (sheet) {
        DsDetentSheet(onDismiss = { sheet = false }) {
            NeedsChangesBody(onCancel = { sheet = false }, onSubmit = { sheet = false; actions.needsChanges(it) })
        }
    }
}

/**
 * The line above a reel's title: its pattern, difficulty and length, and "Extra" once past today's
 * core reels ([coreBorder]).
 */
internal fun metaLine(item: ReelItem, coreBorder: Boolean): String =
    listOfNotNull(
        item.pattern.takeIf { it.isNotBlank() },
        item.difficulty.takeIf { it.isNotBlank() },
        item.durationMs.takeIf { it > 0 }?.let { ChapterNav.clock(it) },
        "Extra".takeIf { coreBorder },
    ).joinToString(" · ")

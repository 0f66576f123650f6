/*
 * Loads one subject's pack and shows its topic map beside the open topic's lesson or practice.
 * SubjectScreen collects the pack from a stale-while-revalidate flow and parses it. It reloads
 * progress and sessions whenever the store's version changes, and shows a skeleton or an error
 * until a pack exists. It then hands the map and the detail pane to DsTwoPane; adapter packs get
 * only the map. TopicDetail switches between Lesson and Practice by tab. Practice grades each
 * answer, records it in the store and keeps its per-question state saveable, while both panes
 * render HTML through page() using the stylesheet from rememberLessonCss.
 */
package `fun`.harshit.leetcodecompanion.ui.study

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.input.KeyboardType
import `fun`.harshit.core.ds.Bad
import `fun`.harshit.core.ds.CardBg
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.DsDetentSheet
import `fun`.harshit.core.ds.DsEmptyState
import `fun`.harshit.core.ds.DsField
import `fun`.harshit.core.ds.DsGroupRow
import `fun`.harshit.core.ds.DsHaptic
import `fun`.harshit.core.ds.DsIcon
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.DsInsetGroup
import `fun`.harshit.core.ds.DsLargeTitleScaffold
import `fun`.harshit.core.ds.DsNavBar
import `fun`.harshit.core.ds.DsSegmentedControl
import `fun`.harshit.core.ds.DsSkeleton
import `fun`.harshit.core.ds.DsTwoPane
import `fun`.harshit.core.ds.Line
import `fun`.harshit.core.ds.Ok
import `fun`.harshit.core.ds.TextHi
import `fun`.harshit.core.ds.TextLo
import `fun`.harshit.core.ds.Violet
import `fun`.harshit.core.ds.bodyL
import `fun`.harshit.core.ds.callout
import `fun`.harshit.core.ds.footnote
import `fun`.harshit.core.ds.layout
import `fun`.harshit.core.ds.surface
import `fun`.harshit.core.ds.title1
import `fun`.harshit.core.suite.SwrState
import `fun`.harshit.leetcodecompanion.study.Progress
import `fun`.harshit.leetcodecompanion.study.Question
import `fun`.harshit.leetcodecompanion.study.StudyLogic
import `fun`.harshit.leetcodecompanion.study.StudyParse
import `fun`.harshit.leetcodecompanion.study.StudySession
import `fun`.harshit.leetcodecompanion.study.StudyStore
import `fun`.harshit.leetcodecompanion.study.SubjectPack
import `fun`.harshit.leetcodecompanion.study.Topic
import `fun`.harshit.leetcodecompanion.ui.HtmlView
import `fun`.harshit.leetcodecompanion.ui.page
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// A subject's topic map, and the lesson/practice reader a topic opens into. On wide
// screens both sit side by side; adapter packs only show the map.

/** One subject: loads and parses its pack, then shows the topic map and the open topic. */
@Composable
fun SubjectScreen(
    store: StudyStore,
    subjectId: String,
    topicId: String?,
    tab: Int,
    wide: Boolean,
    onOpen: (Int) -> Unit,
    onTopic: (String?) -> Unit,
    onTab: (Int) -> Unit,
    onBack: () -> Unit,
) {
    // Keyed on subjectId, so the flow is created once per subject rather than on every
    // recomposition, and a different subject gets a fresh flow.
    val packFlow = remember(subjectId) { store.pack(subjectId) }
    // Until the flow emits, the state carries no value, so pack stays null and the loading branch
    // below is shown.
    val packState by packFlow.collectAsState(SwrState<String>(null, 0L, true, false))
    // Parsing reruns only when the raw pack text changes; a null text leaves pack null.
    val pack = remember(packState.value) { packState.value?.let { StudyParse.pack(it) } }
    // Used only as a change signal: each new version restarts the two loaders below, so progress
    // and sessions are re-read from the store after writes.
    val version by store.version.collectAsState()
    // Starts as an empty map, so every topic row shows 0% until the read finishes on the IO
    // dispatcher; it reruns when the subject or version changes.
    val progress by produceState(emptyMap<String, Progress>(), version, subjectId) {
        value = withContext(Dispatchers.IO) { store.progress(subjectId) }
    }
    // Keyed on version only, because store.sessions() takes no subject and the same list serves
    // every subject.
    val sessions by produceState(emptyList<StudySession>(), version) {
        value = withContext(Dispatchers.IO) { store.sessions() }
    }
    // Best-effort sync; a failure keeps the local progress.
    LaunchedEffect(subjectId) {
        runCatching { store.syncProgress(subjectId) }
    }
    // A null pack covers both "still loading" and "failed with nothing cached".
    if (pack == null) {
        DsLargeTitleScaffold("Study", onBack = onBack, backLabel = "Study") { padding ->
            Box(Modifier.fillMaxSize().padding(padding)) {
                // The error screen appears only when there is no value at all; an error alongside
                // a cached value is shown instead as a footnote inside TopicMap.
                if (packState.error != null && packState.value == null) {
                    DsEmptyState(
                        "Could not load this subject",
                        modifier = Modifier.align(Alignment.Center),
                        body = friendly(packState.error),
                    )
                } else {
                    DsSkeleton(Modifier.padding(top = Ds.space.l), 5)
                }
            }
        }
        // Returning early keeps the map and detail from being built without a pack.
        return
    }
    // An id the pack does not know gives null, so the detail pane stays empty and DsTwoPane is
    // told no topic is open.
    val topic = topicId?.let { pack.topic(it) }
    val map: @Composable () -> Unit = {
        TopicMap(pack, packState, progress, sessions, store, topic?.id, onOpen, onTopic, onBack)
    }
    val detail: @Composable () -> Unit = {
        if (topic != null) {
            // The detail's back action clears the open topic by passing null upward.
            TopicDetail(store, pack, topic, progress[topic.id], tab, onTab, wide) { onTopic(null) }
        }
    }
    // Adapter packs ignore topicId and any tab and draw just the map.
    if (pack.isAdapter) {
        map()
        return
    }
    // The first argument tells DsTwoPane whether a topic is open; the map is given a 0.4 list
    // weight.
    DsTwoPane(topic != null, map, detail, listWeight = 0.4f)
}

/**
 * For a numeric question, the answer plus its unit, e.g. answer "42" and unit "ms" gives "42 ms".
 * Otherwise it is the text of the choice whose id matches the answer case-insensitively ("b"
 * matches id "B"). If no choice matches, the raw answer is returned.
 */
private fun answerText(q: Question): String {
    if (q.type == "numeric") return q.answer + (q.unit?.let { " $it" } ?: "")
    val choice = q.choices.find { it.id.equals(q.answer, ignoreCase = true) }
    // "\$" is a literal dollar sign, so every '$' is removed from the choice text.
    return choice?.text?.replace("\$", "") ?: q.answer
}

/** The colour as a CSS "#RRGGBB" string, alpha dropped. */
private fun Color.hex(): String {
    // Each channel from 0..1 is scaled by 255 and truncated, and alpha is forced to 255, e.g. red
    // 1.0, green 0.5, blue 0 gives 255, 127, 0.
    val argb = android.graphics.Color.argb(
        255,
        (red * 255).toInt(),
        (green * 255).toInt(),
        (blue * 255).toInt(),
    )
    // Masking keeps the low 24 bits, so the example above prints as "#FF7F00".
    return "#%06X".format(argb and 0xFFFFFF)
}

/** Lesson/practice HTML restyled with this app's tokens. The body is still fed through Reader.kt. */
@Composable
fun rememberLessonCss(): String {
    // The token colours are read during composition and turned into hex strings, so the stylesheet
    // follows the current design tokens.
    val pageBg = Ds.surface.page(0).hex()
    val hi = TextHi.hex()
    val lo = TextLo.hex()
    val violet = Violet.hex()
    val card = CardBg.hex()
    val line = Line.hex()
    // Keyed on the six hex strings, so the CSS text is rebuilt only when one of them changes. The
    // .good, .bad and .exp classes style the answer feedback that Practice appends.
    return remember(pageBg, hi, lo, violet, card, line) {
        """
body{background:$pageBg;color:$hi;font-family:-apple-system,Roboto,sans-serif;font-size:17px;line-height:1.5;padding:16px;margin:0;word-wrap:break-word}
h1,h2,h3,h4{color:$hi;line-height:1.25;font-weight:600} h1{font-size:26px} h2{font-size:21px} h3{font-size:18px}
pre{background:$card;padding:12px;border-radius:12px;overflow-x:auto;white-space:pre} code{background:$card;padding:1px 5px;border-radius:5px;font-size:15px} pre code{background:none;padding:0}
img{max-width:100%;height:auto;border-radius:8px} table{border-collapse:collapse;display:block;overflow-x:auto} td,th{border:1px solid $line;padding:6px 8px}
a{color:$violet} blockquote{border-left:3px solid $violet;margin:8px 0;padding-left:12px;color:$lo} hr{border:0;border-top:1px solid $line}
.good{color:#34C759}.bad{color:#FF453A} .exp{background:$card;border-radius:12px;padding:10px 14px;margin-top:12px}
"""
    }
}

/** Shortcuts from an adapter pack into the existing tracker screens. */
@Composable
internal fun AdapterGroup(onOpen: (Int) -> Unit) {
    // AdapterGroupContent(onOpen) returns a composable lambda, which is invoked at once as the
    // group's content.
    DsInsetGroup(
        header = "Your LeetCode tracker",
        footer = "These open the screens you already use. Nothing about them changed.",
    ) {
        AdapterGroupContent(onOpen)()
    }
}

/** A subject's topics, layer by layer, with its progress summary and tools. */
@Composable
internal fun TopicMap(
    pack: SubjectPack,
    state: SwrState<String>,
    progress: Map<String, Progress>,
    sessions: List<StudySession>,
    store: StudyStore,
    selectedId: String?,
    onOpen: (Int) -> Unit,
    onTopic: (String?) -> Unit,
    onBack: () -> Unit,
) {
    // Captured once per progress map, so due labels refresh when progress changes rather than on a
    // timer.
    val now = remember(progress) { System.currentTimeMillis() }
    // The set of this pack's topic ids; it filters out a suggestion that does not belong to the
    // pack.
    val known = remember(pack) { pack.topics.map { it.id }.toSet() }
    val layers = remember(pack) { StudyLogic.layers(pack.topics) }
    val suggested = remember(pack, progress) { StudyLogic.suggestNext(pack.topics, progress) }
    // Counts progress entries that are live with mastery of at least 0.8, taken over every entry
    // in the map, not only the ids in known.
    val mastered = progress.values.count { it.live && it.mastery >= 0.8 }
    // Not remembered, so it is recomputed on every recomposition.
    val subjectMastery = StudyLogic.subjectMastery(pack.topics, progress)
    // Session start times are measured against today's date; the streak is remembered until the
    // session list changes.
    val streak = remember(sessions) { StudyLogic.dayStreak(sessions.map { it.start }, LocalDate.now()) }
    val sessionCount = remember(sessions) { sessions.size }
    // Saveable, so an open tool sheet survives configuration changes; null means no sheet.
    var openToolId by rememberSaveable { mutableStateOf<String?>(null) }
    DsLargeTitleScaffold(pack.name, onBack = onBack, backLabel = "Study") { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(Ds.space.s),
        ) {
            // A stale-with-error state still shows the map, with the error as a footnote.
            state.error?.let { Text(friendly(it), color = TextLo, style = Ds.type.footnote) }
            // Truncated, not rounded: a mastery of 0.756 shows as "75% mastery".
            Text("${(subjectMastery * 100).toInt()}% mastery", color = TextHi, style = Ds.type.title1)
            Text(
                "$mastered mastered · $streak day streak · $sessionCount sessions",
                color = TextLo,
                style = Ds.type.callout,
            )
            if (pack.isAdapter) AdapterGroup(onOpen)
            // A suggestion is shown only if StudyLogic returned one and its id is in this pack.
            suggested?.takeIf { it.id in known }?.let { next ->
                DsGroupRow("Next: ${next.title}", onClick = { onTopic(next.id) })
            }
            layers.forEach { layer ->
                layer.forEach { t ->
                    val p = progress[t.id]
                    DsGroupRow(
                        t.title,
                        trailing = {
                            Text(
                                p?.nextReviewAt?.let { dueText(it, now) } ?: "${((p?.mastery ?: 0.0) * 100).toInt()}%",
                                color = TextLo,
                                style = Ds.type.footnote,
                            )
                        },
                        onClick = { onTopic(t.id) },
                    )
                }
            }
            pack.tools.forEach { tool ->
                DsGroupRow(tool.title, onClick = { openToolId = tool.id })
            }
        }
    }
    // Looked up on each composition, so if the pack no longer has the open tool's id, the sheet is
    // not shown.
    val tool = pack.tools.firstOrNull { it.id == openToolId }
    if (tool != null) {
        // Dismissing the sheet, like the Done button, clears the open tool id.
        DsDetentSheet({ openToolId = null }) {
            Text(tool.title, color = TextHi, style = Ds.type.title1)
            DsButton("Done", { openToolId = null }, Modifier.fillMaxWidth())
        }
    }
}

/** One topic's lesson and its practice, in the same pane. */
@Composable
internal fun TopicDetail(
    store: StudyStore,
    pack: SubjectPack,
    topic: Topic,
    progress: Progress?,
    tab: Int,
    onTopic: (Int) -> Unit,
    showDetail: Boolean,
    onBack: () -> Unit,
) {
    // Times how long this topic stays open.
    DisposableEffect(topic.id) {
        // Keyed on topic.id, so switching between Lesson and Practice does not restart the timer.
        val start = System.currentTimeMillis()
        // Runs when the topic id changes or the pane leaves composition, recording the interval
        // from open to close.
        onDispose { store.recordStudyTime(pack.id, topic.id, start, System.currentTimeMillis()) }
    }
    Column(Modifier.fillMaxSize()) {
        // SubjectScreen passes its wide flag as showDetail. When it is true, the bar has no back
        // action or label; otherwise back returns to the map, labelled with the pack name.
        DsNavBar(
            topic.title,
            onBack = if (showDetail) null else onBack,
            backLabel = if (!showDetail) pack.name else null,
        )
        // Index 0 is Lesson and 1 is Practice. Here onTopic is the tab-change callback, not a
        // topic selector.
        DsSegmentedControl(
            listOf("Lesson", "Practice"),
            tab,
            onTopic,
            Modifier.padding(horizontal = Ds.layout.margin(), vertical = Ds.space.s),
        )
        Box(Modifier.weight(1f).fillMaxWidth()) {
            // Lesson's practice action switches to tab 1. Practice is keyed by topic id so its
            // remembered state starts fresh per topic, and its back action switches to tab 0.
            if (tab == 0) Lesson(topic) { onTopic(1) }
            else key(topic.id) { Practice(store, pack, topic, progress) { onTopic(0) } }
        }
    }
}

@Composable
private fun Lesson(topic: Topic, onPractice: () -> Unit) {
    val css = rememberLessonCss()
    // A blank lesson shows an empty state; its action label appears only when the topic has
    // practice questions.
    if (topic.lessonMd.isBlank()) {
        DsEmptyState(
            "No lesson yet",
            modifier = Modifier.fillMaxSize(),
            body = "This topic has practice questions only.",
            actionLabel = if (topic.practice.isNotEmpty()) "Start practice" else null,
            onAction = onPractice,
        )
        return
    }
    Column(Modifier.fillMaxSize()) {
        // The HTML is built once per topic id, lesson text and stylesheet.
        val html = remember(topic.id, topic.lessonMd, css) {
            // Rebuilding the page only when these keys change avoids reformatting the lesson on
            // every recomposition.
            page(topic.lessonMd, true, true, css)
        }
        HtmlView(html, Modifier.weight(1f).fillMaxWidth())
        // With no practice questions, no practise button is offered.
        if (topic.practice.isNotEmpty()) {
            DsButton(
                "Practise this topic",
                onPractice,
                Modifier.fillMaxWidth().padding(horizontal = Ds.layout.margin(), vertical = Ds.space.s),
            )
        }
    }
}

@Composable
private fun Practice(
    store: StudyStore,
    pack: SubjectPack,
    topic: Topic,
    progress: Progress?,
    onBack: () -> Unit,
) {
    val questions = topic.practice
    if (questions.isEmpty()) {
        DsEmptyState(
            "No practice yet",
            modifier = Modifier.fillMaxSize(),
            body = "Read the lesson for now.",
            actionLabel = "Open lesson",
            onAction = onBack,
        )
        return
    }
    // Saved per topic; a value equal to the question count means the run is finished.
    var index by rememberSaveable(topic.id) { mutableIntStateOf(0) }
    // Keyed on index as well, so moving to the next question starts with an empty answer and an
    // unsubmitted state.
    var answer by rememberSaveable(topic.id, index) { mutableStateOf("") }
    var submitted by rememberSaveable(topic.id, index) { mutableStateOf(false) }
    // One '1' or '0' per answered question; the session total is counted from it.
    var marks by rememberSaveable(topic.id) { mutableStateOf("") }
    val haptic = LocalView.current
    val css = rememberLessonCss()

    // Past the last question, a summary is shown instead of a question.
    if (index >= questions.size) {
        val correct = marks.count { it == '1' }
        Column(
            Modifier.fillMaxSize().padding(Ds.layout.margin()),
            verticalArrangement = Arrangement.spacedBy(Ds.space.m),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(Ds.space.xl))
            // For example, marks "1011" over four questions reads "3 of 4 right".
            Text("$correct of ${questions.size} right", color = TextHi, style = Ds.type.title1)
            // This progress comes from the caller, so it reflects whatever the store held at the
            // caller's last read.
            progress?.let {
                Text(
                    "Mastery ${(it.mastery * 100).toInt()}%",
                    color = TextLo,
                    style = Ds.type.bodyL,
                )
                it.nextReviewAt?.let { due ->
                    Text(
                        "Next review: ${dueText(due, System.currentTimeMillis())}",
                        color = TextLo,
                        style = Ds.type.callout,
                    )
                }
            }
            // Resetting index to 0 changes the keys of answer and submitted, so the first question
            // reopens blank and ungraded.
            DsButton("Practise again", { index = 0; marks = "" }, Modifier.fillMaxWidth())
            DsButton("Back to the lesson", onBack, Modifier.fillMaxWidth(), DsButtonStyle.Ghost)
        }
        return
    }
    val q = questions[index]
    Column(
        Modifier.fillMaxSize().padding(horizontal = Ds.layout.margin()),
        verticalArrangement = Arrangement.spacedBy(Ds.space.s),
    ) {
        Text("Question ${index + 1} of ${questions.size}", color = TextLo, style = Ds.type.footnote)
        // The answer is not a key, but it cannot change once submitted, so the feedback built at
        // submit time uses the final answer.
        val stem = remember(topic.id, index, submitted, css) {
            // After submission, the prompt is followed by a rule, a good/bad verdict box, the
            // correct answer when wrong, and then the explanation.
            val feedback = if (!submitted) "" else {
                val ok = StudyLogic.isCorrect(q, answer)
                val tone = if (ok) "good" else "bad"
                val word = if (ok) "Correct" else "Not quite"
                val ansText = if (ok) "" else " - the answer is ${answerText(q)}"
                "\n\n---\n\n<div class=\"exp\"><b class=\"$tone\">$word</b>$ansText</div>\n\n${q.explanation}"
            }
            page(q.prompt + feedback, true, true, css)
        }
        HtmlView(stem, Modifier.weight(1f).fillMaxWidth())

        // Numeric questions take typed input; edits are ignored and the field is disabled once
        // submitted.
        if (q.type == "numeric") {
            DsField(
                answer,
                { if (!submitted) answer = it },
                Modifier.fillMaxWidth(),
                "Your answer${q.unit?.let { " ($it)" } ?: ""}",
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                enabled = !submitted,
            )
        } else {
            q.choices.forEach { choice ->
                val selected = answer == choice.id
                // Before submission, no tint. After it, the correct choice is "correct" and a
                // selected wrong choice is "wrong".
                val tint = when {
                    !submitted -> null
                    choice.id.equals(q.answer, ignoreCase = true) -> "correct"
                    selected -> "wrong"
                    else -> null
                }
                DsGroupRow(
                    choice.text.replace("\$", ""),
                    Modifier.semantics {
                        // Read by accessibility services, e.g. "selected, wrong"; the text is
                        // empty when neither applies.
                        stateDescription = listOfNotNull(if (selected) "selected" else null, tint).joinToString(", ")
                    },
                    trailing = {
                        DsIcon(
                            if (!selected && tint != "correct") DsIcons.Remove else DsIcons.Check,
                            null,
                            tint = when {
                                // The colour precedence is correct, then wrong, then selected,
                                // then the default.
                                tint == "correct" -> Ok
                                tint == "wrong" -> Bad
                                selected -> Violet
                                else -> TextLo
                            },
                        )
                    },
                    onClick = if (submitted) null else ({ answer = choice.id }),
                )
            }
        }

        // Check is enabled only once a non-blank answer exists.
        if (!submitted) {
            DsButton(
                "Check",
                {
                    // Setting submitted first locks the inputs. The answer is then graded once,
                    // added to the marks string, recorded with the pack's review settings, and
                    // confirmed by haptic feedback.
                    submitted = true
                    val ok = StudyLogic.isCorrect(q, answer)
                    marks += if (ok) "1" else "0"
                    store.recordAnswer(pack.id, topic.id, ok, pack.review)
                    if (ok) DsHaptic.toggle(haptic, true) else DsHaptic.reject(haptic)
                },
                Modifier.fillMaxWidth(),
                enabled = answer.isNotBlank(),
            )
        } else {
            // On the last question the label is "Finish", and incrementing index to the question
            // count opens the summary.
            DsButton(
                if (index == questions.lastIndex) "Finish" else "Next",
                { index++ },
                Modifier.fillMaxWidth(),
            )
        }
        Spacer(Modifier.height(Ds.space.s))
    }
}

package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.DsCard
import `fun`.harshit.core.ds.DsChip
import `fun`.harshit.core.ds.DsChipRow
import `fun`.harshit.core.ds.DsDialog
import `fun`.harshit.core.ds.DsSheet
import `fun`.harshit.core.ds.DsTopBar
import `fun`.harshit.core.ds.down
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.up
import `fun`.harshit.core.ds.violet
import `fun`.harshit.core.ds.warn
import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.coroutines.delay

/**
 * The Ambient tab: the phone's Listening card on top, then what the server made of it, in tabs
 * (decisions, transcript, chats, data, ask, settings). The server is polled while the screen is in
 * the foreground; the delay grows with failures (see [AmbientPolling]).
 */
@Composable
fun AmbientScreen(api: Api, onHome: () -> Unit) {
    val scope = rememberCoroutineScope()
    val controller = remember(api) { AmbientController(ApiAmbientRemote(api), scope) }
    val tab = rememberSaveable { mutableStateOf(AmbientTab.Decisions.name) }
    val current = AmbientTab.entries.firstOrNull { it.name == tab.value } ?: AmbientTab.Decisions

    val lifecycleOwner = LocalLifecycleOwner.current
    val foreground = remember {
        mutableStateOf(lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
    }
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, _ ->
            foreground.value = lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    // Restarted whenever the screen comes back to the foreground; the loop itself ends when it
    // leaves.
    LaunchedEffect(controller, foreground.value) { pollAmbientWhileForeground(controller, foreground, tab) }

    val now by produceState(System.currentTimeMillis()) {
        while (true) {
            delay(30_000)
            value = System.currentTimeMillis()
        }
    }
    val reveal = remember { RevealState() }
    val hide = false
    val onTab: (AmbientTab) -> Unit = remember(controller) {
        { t: AmbientTab ->
            tab.value = t.name
            // A tab's own data is loaded at once instead of on the next poll.
            controller.refresh(t)
            if (t == AmbientTab.Settings && controller.working == null) controller.loadSettings()
        }
    }
    val tabRow = remember(current, onTab) { AmbientUiKtTabRow1(false, current, onTab) }

    val context = LocalContext.current
    val naming = remember { mutableStateOf<MeterIp?>(null) }
    val removing = remember { mutableStateOf<MeterIp?>(null) }
    val breakdown = rememberSaveable { mutableStateOf(false) }
    val picking = remember { mutableStateOf(false) }
    val forgetSheet = remember { mutableStateOf(false) }
    var question by rememberSaveable { mutableStateOf("") }
    var push by rememberSaveable { mutableStateOf(false) }
    val onForgetConversation: (AmbientConversation) -> Unit =
        remember(controller) { { c -> controller.requestForget(ForgetScope.Conversation(c.id)) } }

    Column(Modifier.fillMaxSize()) {
        DsTopBar("Ambient", onBack = onHome)
        Column(
            Modifier.padding(horizontal = Ds.space.m).padding(bottom = Ds.space.s),
            verticalArrangement = Arrangement.spacedBy(Ds.space.s),
        ) {
            RecorderCard(api)
            AmbientStatusLine(controller)
            DsChipRow(Modifier.fillMaxWidth()) { tabRow(this) }
        }
        // The tab fills the rest of the screen and scrolls itself.
        Column(Modifier.weight(1f).fillMaxWidth()) {
            when (current) {
                AmbientTab.Decisions -> TabColumn { DecisionsTab(controller, now, hide, reveal) }
                AmbientTab.Transcript -> {
                    Row(
                        Modifier.padding(horizontal = Ds.space.m).padding(bottom = Ds.space.s),
                        horizontalArrangement = Arrangement.spacedBy(Ds.space.s),
                    ) {
                        DsChipRow(Modifier.weight(1f)) {
                            listOf(30, 120, 720).forEach { m ->
                                DsChip(text = if (m < 60) "$m min" else "${m / 60} h", selected = controller.minutes == m,
                                    onClick = { controller.chooseMinutes(m) })
                            }
                        }
                        DsButton("Forget…", { forgetSheet.value = true }, style = DsButtonStyle.Ghost)
                    }
                    TranscriptTabContent(controller.turns, now, hide, reveal, { controller.requestForget(it) }, controller)
                }
                AmbientTab.Chats -> ChatsTabBody(controller, hide, reveal, now, onForgetConversation, picking)
                AmbientTab.Data -> {
                    // The phone's own meter, read from the data hub while the tab shows.
                    val phone by produceState(phoneData(context)) {
                        while (true) {
                            delay(1000)
                            value = phoneData(context)
                        }
                    }
                    DataTabContent(controller, now, phone, naming, breakdown)
                }
                AmbientTab.Ask -> TabColumn {
                    AskContent(
                        question, { question = it }, push, { push = it }, controller.asking,
                        { controller.ask(question.trim(), push) }, controller.askError, controller.answer, hide, reveal,
                    )(this)
                }
                AmbientTab.Settings -> TabColumn { SettingsTab(controller) }
            }
        }
    }

    naming.value?.let { ip -> DataTabNaming(ip, controller, naming, removing) }
    removing.value?.let { ip ->
        DsDialog(
            title = "Remove the name of ${ip.ip}?",
            onDismiss = { removing.value = null },
            confirm = "Remove",
            onConfirm = {
                removing.value = null
                controller.setLabel(ip.ip, "")
            },
            destructive = true,
        )
    }
    if (forgetSheet.value) {
        DsSheet({ forgetSheet.value = false }) { AmbientReadyForgetMenu(controller, forgetSheet)(this) }
    }

    val pending = controller.forgetPending
    if (pending != null) {
        DsDialog(
            title = "Forget ${pending.scope.label()}?",
            onDismiss = { controller.cancelForget() },
            confirm = "Forget",
            onConfirm = { controller.confirmForget() },
            message = pending.counts.confirmText() +
                if (pending.scope == ForgetScope.Everything) " " + ForgetChoices.EVERYTHING_WARNING else "",
            destructive = true,
        )
    }
}

/** A tab whose content scrolls in one padded column. */
@Composable
private fun TabColumn(content: @Composable ColumnScope.() -> Unit) {
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = Ds.space.m)
            .padding(bottom = Ds.space.xl),
        verticalArrangement = Arrangement.spacedBy(Ds.space.s),
        content = content,
    )
}

/** The server's status line, the stale flag and the one-off notice. */
@Composable
private fun AmbientStatusLine(controller: AmbientController) {
    when (val load = controller.load) {
        AmbientLoad.Loading -> Text("Loading…", color = textLo, style = Ds.type.secondary)
        AmbientLoad.NotOnServer -> Text("Your server does not offer the assistant.", color = warn, style = Ds.type.secondary)
        is AmbientLoad.Failed -> Text(load.message, color = warn, style = Ds.type.secondary)
        AmbientLoad.Ready -> controller.status?.let { s ->
            Text(
                listOfNotNull(s.mode?.label, budgetText(s)).joinToString(" · "),
                color = textLo,
                style = Ds.type.secondary,
            )
        }
    }
    if (controller.stale) Text("Showing the last data: the latest refresh failed.", color = warn, style = Ds.type.caption)
    controller.notice?.let { n ->
        Row(horizontalArrangement = Arrangement.spacedBy(Ds.space.s)) {
            Text(n, Modifier.weight(1f), color = warn, style = Ds.type.secondary)
            DsButton("OK", { controller.notice = null }, style = DsButtonStyle.Ghost)
        }
    }
}

@Composable
private fun DecisionsTab(controller: AmbientController, now: Long, hide: Boolean, reveal: RevealState) {
    var selected by remember { mutableStateOf<String?>(null) }
    DsChipRow(Modifier.fillMaxWidth()) {
        AmbientFilter.entries.forEach { f ->
            DsChip(text = f.label, selected = controller.filter == f, onClick = { controller.filter = f })
        }
    }
    val shown = controller.shown
    if (shown.isEmpty()) {
        Text(
            if (controller.decisions.isEmpty()) "No decisions yet." else "Nothing matches this filter.",
            color = textLo,
            style = Ds.type.secondary,
        )
    }
    shown.forEach { d ->
        DecisionCard(
            d, now, hide, reveal,
            expanded = selected == d.id,
            active = false,
            onClick = { selected = if (selected == d.id) null else d.id },
            onFeedback = SendFeedbackLambda(controller, d),
        )
    }
}

@Composable
private fun SettingsTab(controller: AmbientController) {
    val w = controller.working
    if (w == null) {
        Text(controller.settingsError ?: "Loading…", color = textLo, style = Ds.type.secondary)
        return
    }
    val customPicked = remember { mutableStateOf(false) }
    val advanced = remember { mutableStateOf(false) }
    val liveAsk = remember { mutableStateOf(false) }
    val saved = controller.original?.retentionDays ?: w.retentionDays
    val edit: (AmbientSettings.() -> AmbientSettings) -> Unit = remember(controller) { { f -> controller.edit(f) } }
    val body = AmbientUiKtSettingsContent1(saved, w, edit, customPicked, advanced, controller.adjusted,
        controller.settingsError, liveAsk)
    Column(verticalArrangement = Arrangement.spacedBy(Ds.space.s)) { body(this) }
    controller.issues.forEach { Text(it, color = warn, style = Ds.type.secondary) }
    if (controller.dirty) {
        Row(horizontalArrangement = Arrangement.spacedBy(Ds.space.s)) {
            DsButton("Discard", { controller.discard() }, style = DsButtonStyle.Ghost)
            DsButton(if (controller.saving) "Saving…" else "Save", { controller.save() }, enabled = controller.canSave)
        }
    }
    if (liveAsk.value) {
        DsDialog(
            title = "Switch to Live?",
            onDismiss = { liveAsk.value = false },
            confirm = "Switch",
            onConfirm = {
                liveAsk.value = false
                controller.edit { withMode(AmbientMode.Live) }
            },
            message = AmbientMode.Live.blurb,
        )
    }
}

/** One decision: the card body is [DecisionCardLambda]; [active] outlines it, a tap expands it. */
@Composable
internal fun DecisionCard(
    decision: AmbientDecision,
    now: Long,
    hide: Boolean,
    reveal: RevealState,
    expanded: Boolean,
    active: Boolean,
    onClick: () -> Unit,
    onFeedback: (String) -> Unit,
) {
    val badge = verdictBadge(decision)
    val body = DecisionCardLambda(decision, hide, reveal, expanded, onFeedback, badge, now)
    DsCard(
        modifier = if (active) Modifier.border(Ds.border.hair, violet, Ds.shape.large) else Modifier,
        onClick = onClick,
    ) { body(this) }
}

/** The colour of a verdict badge. */
internal fun badgeColor(b: AmbientBadge): Color = when (b) {
    AmbientBadge.Accepted -> up
    AmbientBadge.Rejected, AmbientBadge.Skip, AmbientBadge.Other -> textLo
    AmbientBadge.Unsure, AmbientBadge.Late -> warn
    AmbientBadge.Error, AmbientBadge.Expired -> down
}

/**
 * Text that can be hidden (screen sharing, a shoulder nearby): while [hide] holds and the line was
 * not revealed, a tap on the placeholder shows it.
 */
@Composable
internal fun PrivateText(value: String, hide: Boolean, reveal: RevealState, revealId: String, style: TextStyle = Ds.type.body) {
    if (hide && !reveal.shown(revealId)) {
        Text("Hidden. Tap to show.", Modifier.clickable { reveal.show(revealId) }, color = textLo, style = style)
    } else {
        Text(value, style = style)
    }
}

/** The four feedback chips under a decision. */
@Composable
internal fun FeedbackRow(feedback: String?, onFeedback: (String) -> Unit) {
    DsChipRow(Modifier.fillMaxWidth()) {
        AmbientFeedback.buttons.forEach { (key, label) ->
            DsChip(text = label, selected = feedback == key, onClick = { onFeedback(key) })
        }
    }
}

/** Feedback for a decision that reached the user: the same choices, as buttons. */
@Composable
internal fun ProminentFeedback(feedback: String?, onFeedback: (String) -> Unit) {
    Text(AmbientFeedback.label(feedback)?.let { "Your feedback: $it" } ?: "Was this answer useful?",
        color = textLo, style = Ds.type.label)
    Row(horizontalArrangement = Arrangement.spacedBy(Ds.space.xs)) {
        AmbientFeedback.buttons.forEach { (key, label) ->
            DsButton(label, { onFeedback(key) }, style = if (feedback == key) DsButtonStyle.Primary else DsButtonStyle.Tonal)
        }
    }
}

/** What the assistant keeps, shown above its settings. */
@Composable
internal fun DisclosureCard(savedRetention: Int) {
    DsCard {
        Text("What is kept", Modifier.semantics { heading() }, style = Ds.type.heading)
        Text(
            "Audio is never saved. The text of what was heard, the decisions and the conversations are stored on your server.",
            style = Ds.type.secondary,
        )
        Text(retentionText(savedRetention), color = textLo, style = Ds.type.caption)
    }
}

/** The forget choices: the quick ranges, then everything. */
@Composable
internal fun ForgetMenuContent(onForget: (ForgetScope) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(Ds.space.xs)) {
        ForgetChoices.quick.forEach { (label, scope) ->
            DsButton(label, { onForget(scope) }, style = DsButtonStyle.Ghost)
        }
        DsButton("Everything", { onForget(ForgetScope.Everything) }, style = DsButtonStyle.Ghost)
    }
}

/** One conversation of the Chats tab. */
@Composable
internal fun ConversationCard(
    conversation: AmbientConversation,
    hide: Boolean,
    reveal: RevealState,
    now: Long,
    onForget: (AmbientConversation) -> Unit,
) {
    DsCard {
        Text(
            listOfNotNull(ambientTime(conversation.lastAt ?: conversation.started, now),
                conversation.turns?.let { "$it lines" }).joinToString(" · "),
            color = textLo,
            style = Ds.type.caption,
        )
        PrivateText(summaryOrPending(conversation), hide, reveal, "c" + conversation.id)
        DsButton("Forget", { onForget(conversation) }, style = DsButtonStyle.Ghost)
    }
}


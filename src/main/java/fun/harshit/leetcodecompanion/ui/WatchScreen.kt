package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsBadge
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.DsCard
import `fun`.harshit.core.ds.DsChip
import `fun`.harshit.core.ds.DsChipRow
import `fun`.harshit.core.ds.DsDialog
import `fun`.harshit.core.ds.DsField
import `fun`.harshit.core.ds.DsIconButton
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.DsListRow
import `fun`.harshit.core.ds.DsSheet
import `fun`.harshit.core.ds.DsSnack
import `fun`.harshit.core.ds.DsSwitchRow
import `fun`.harshit.core.ds.DsTopBar
import `fun`.harshit.core.ds.LocalDsSnackbar
import `fun`.harshit.core.ds.bad
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.up
import `fun`.harshit.core.ds.violet
import `fun`.harshit.core.ds.warn
import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.put
import java.text.DateFormat
import java.util.Date

/**
 * The Watch tab: the paired watches, the watch's config (face, pacer timelines, practice, sites)
 * edited as one document and saved with version checks, and what the watch reported back.
 * A list of sections beside (wide) or before (narrow) the open section.
 * [onWatch] opens the Ambient tab, whose answers the watch shows.
 */
@Composable
fun WatchScreen(api: Api, onWatch: () -> Unit) {
    // One controller for the app's life (WatchSession): leaving the tab keeps edits and the
    // command being tracked.
    val controller = remember(api) { WatchSession.get(api) }
    DisposableEffect(controller) {
        controller.resumeTracking()
        onDispose { controller.stopTracking() }
    }
    val now by produceState(System.currentTimeMillis()) {
        while (true) {
            delay(30_000)
            value = System.currentTimeMillis()
        }
    }
    val snack = LocalDsSnackbar.current
    when (val load = controller.load) {
        WatchLoad.Loading -> Column(Modifier.fillMaxSize()) {
            DsTopBar("Watch")
            WatchScreenShimmer()
        }
        WatchLoad.NotSupported -> Column(Modifier.fillMaxSize()) {
            DsTopBar("Watch")
            WatchScreenEmpty()
        }
        is WatchLoad.Failed -> Column(
            Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(Ds.space.s),
        ) {
            DsTopBar("Watch")
            Column(Modifier.padding(horizontal = Ds.space.m), verticalArrangement = Arrangement.spacedBy(Ds.space.s)) {
                Text(load.message, color = warn, style = Ds.type.body)
                DsButton("Try again", { controller.refresh() }, style = DsButtonStyle.Tonal, icon = DsIcons.refresh)
            }
        }
        WatchLoad.Ready -> WatchReady(api, controller, now, snack, onWatch)
    }
}

/** The sections of the Watch tab, in list order. */
internal enum class WatchSection(val id: String, val title: String, val blurb: String) {
    Watches("watches", "Watches", "Add, check and remove watches"),
    Face("face", "Face", "The watch face and the clock"),
    Pacer("pacer", "Interview pacer", "Timelines that buzz you through an interview"),
    Practice("practice", "Practice", "What the watch shows of your practice"),
    Sites("sites", "Sites", "The sites the watch counts"),
    Activity("activity", "Activity", "Commands sent and what the watch reported"),
    Message("message", "Message", "Send a short note to the watch"),
}

/** The ready screen: list and open section side by side when wide, one at a time when narrow. */
@Composable
private fun WatchReady(api: Api, controller: WatchController, now: Long, snack: DsSnack, onOpenAmbient: () -> Unit) {
    val selected = rememberSaveable { mutableStateOf<String?>(null) }
    val mirror by produceState(PracticeMirror(null, null, null, null, null), api) { value = loadPracticeMirror(api) }
    val platforms by produceState(emptyList<PlatformInfo>(), api) { value = loadPlatforms(api) }
    BoxWithConstraints(Modifier.fillMaxSize()) {
        val wide = maxWidth >= 720.dp
        // The wide layout always has a section open, the first one unless one was picked.
        val shown = WatchSection.entries.firstOrNull { it.id == selected.value }
            ?: if (wide) WatchSection.Watches else null
        val list = WatchReadyLambda311(controller, now, shown, selected, snack, onOpenAmbient)
        val body = WatchReadyLambda312(shown, wide, selected, controller, now, mirror, platforms, snack)
        if (wide) {
            Row(Modifier.fillMaxSize()) {
                Column(Modifier.width(320.dp).fillMaxHeight()) { list() }
                Column(Modifier.weight(1f).fillMaxHeight()) { body() }
            }
        } else if (shown == null) {
            Column(Modifier.fillMaxSize()) { list() }
        } else {
            body()
        }
    }
}

/** The list pane: the watch's state at a glance, the sections, the link to Ambient and the save bar. */
@Composable
internal fun WatchSectionList(
    controller: WatchController,
    now: Long,
    selected: WatchSection?,
    onSelected: (WatchSection) -> Unit,
    snack: DsSnack,
    onOpenAmbient: () -> Unit,
) {
    Column(Modifier.fillMaxSize()) {
        DsTopBar("Watch") {
            DsIconButton({ controller.refresh() }, "Refresh", icon = DsIcons.refresh)
        }
        Column(
            Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(horizontal = Ds.space.m),
            verticalArrangement = Arrangement.spacedBy(Ds.space.s),
        ) {
            WatchGlance(controller, now)
            DsCard(contentPadding = androidx.compose.foundation.layout.PaddingValues(0.dp)) {
                WatchSection.entries.forEach { s ->
                    DsListRow(
                        title = s.title,
                        subtitle = s.blurb,
                        onClick = { onSelected(s) },
                        showChevron = true,
                    )
                }
            }
            DsListRow(
                title = "Ambient assistant",
                subtitle = "What the phone heard and what the watch was told",
                onClick = onOpenAmbient,
                showChevron = true,
            )
        }
        // With a section open beside the list (wide), its page holds the save bar.
        if (selected == null) WatchSaveBar(controller, snack)
    }
}

/** The best watch's state, offline and pending notes. */
@Composable
private fun WatchGlance(controller: WatchController, now: Long) {
    val best = WatchStatus.best(controller.devices)
    DsCard(Modifier.fillMaxWidth()) {
        if (best == null) {
            Text("No watch yet", style = Ds.type.heading)
            Text("Open Watches to add one.", color = textLo, style = Ds.type.secondary)
        } else {
            val connected = WatchStatus.connected(best, now)
            Text(best.name.ifBlank { "Watch" }, style = Ds.type.heading)
            Text(
                (if (connected) "Connected" else "Not connected") + " · last seen " +
                    WatchStatus.lastSeenText(best.lastSeen, now),
                color = if (connected) up else textLo,
                style = Ds.type.secondary,
            )
        }
        if (controller.offline) {
            Text("Offline: showing what was loaded last.", color = warn, style = Ds.type.caption)
        }
    }
}

/** Save and discard for the edited doc; after a lost race, the two ways out of the conflict. */
@Composable
internal fun WatchSaveBar(controller: WatchController, snack: DsSnack) {
    val conflict = controller.conflict
    if (conflict == null && !controller.dirty && !controller.adjustedNote && controller.conflictsNote == 0) return
    DsCard(Modifier.fillMaxWidth().padding(Ds.space.m)) {
        if (conflict != null) {
            Text(
                "The watch settings changed elsewhere while you were editing.",
                Modifier.semantics { liveRegion = LiveRegionMode.Polite },
                color = warn,
                style = Ds.type.secondary,
            )
            WatchWrap { WatchSaveBarActions(controller, snack)() }
            return@DsCard
        }
        controller.issues.forEach { Text(it.message, color = warn, style = Ds.type.secondary) }
        if (controller.adjustedNote) {
            Text("The server adjusted some values when saving.", color = textLo, style = Ds.type.caption)
        }
        if (controller.conflictsNote > 0) {
            Text("Check the result before saving again.", color = textLo, style = Ds.type.caption)
        }
        if (controller.dirty) {
            WatchWrap {
                DsButton("Discard", { controller.discard() }, style = DsButtonStyle.Ghost)
                DsButton(
                    if (controller.saving) "Saving…" else "Save to watch",
                    { controller.save { r -> snack.say(r.text) } },
                    enabled = controller.canSave,
                    loading = controller.saving,
                )
            }
        }
    }
}

/** The open section: its own page, scrolled. */
@Composable
internal fun WatchSectionBody(
    section: WatchSection,
    controller: WatchController,
    now: Long,
    mirror: PracticeMirror,
    platforms: List<PlatformInfo>,
    snack: DsSnack,
) {
    // The activity log is a lazy list of its own, under the save bar's column.
    if (section == WatchSection.Activity) {
        Column(Modifier.fillMaxSize()) {
            ActivitySection(controller, now, Modifier.weight(1f))
            WatchSaveBar(controller, snack)
        }
        return
    }
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = Ds.space.m)
            .padding(bottom = Ds.space.xl),
        verticalArrangement = Arrangement.spacedBy(Ds.space.s),
    ) {
        val doc = controller.working
        when (section) {
            WatchSection.Watches -> WatchesSection(controller, now, snack)
            WatchSection.Face -> {
                val timeFor = remember { mutableStateOf<String?>(null) }
                TilesContentLambda2(
                    doc.tiles, doc,
                    onTiles = { l -> controller.edit { it.withTiles(l) } },
                    onAccent = { a -> controller.edit { it.withAccent(a) } },
                    onFace = { f -> controller.edit { it.withFace(f) } },
                    onPlace = { p -> controller.edit { it.withWeatherPlace(p) } },
                    onRefresh = { m -> controller.edit { it.withRefreshMinutes(m) } },
                    on24h = { on -> controller.edit { it.withShow24h(on) } },
                    onQuiet = { on, from, to -> controller.edit { it.withQuiet(on, from, to) } },
                    timeFor = timeFor,
                )(this)
                timeFor.value?.let { end ->
                    TimeDialog(
                        title = if (end == "from") "Quiet hours start" else "Quiet hours end",
                        initial = if (end == "from") doc.quietFrom else doc.quietTo,
                        onDismiss = { timeFor.value = null },
                        onConfirm = { t ->
                            timeFor.value = null
                            controller.edit { if (end == "from") it.withQuiet(from = t) else it.withQuiet(to = t) }
                        },
                    )
                }
            }
            WatchSection.Pacer -> PacerSection(controller)
            WatchSection.Practice -> {
                PracticeMirrorCard(mirror)
                DsSwitchRow(
                    title = "Show the queue",
                    checked = doc.showQueue,
                    onCheckedChange = { on -> controller.edit { it.withShowQueue(on) } },
                )
                DsSwitchRow(
                    title = "Allow skipping from the watch",
                    checked = doc.allowSkipFromWatch,
                    onCheckedChange = { on -> controller.edit { it.withAllowSkip(on) } },
                )
                DsSwitchRow(
                    title = "Buzz on a new daily problem",
                    checked = doc.buzzOnNewDaily,
                    onCheckedChange = { on -> controller.edit { it.withBuzzOnNewDaily(on) } },
                )
            }
            WatchSection.Sites -> SitesContentBody(platforms, doc.sites) { l -> controller.edit { it.withSites(l) } }
            WatchSection.Activity -> Unit
            WatchSection.Message -> MessageSection(controller, snack)
        }
        WatchSaveBar(controller, snack)
    }
}

/** Watches: the list, the add sheet and the remove confirmation. */
@Composable
private fun ColumnScope.WatchesSection(controller: WatchController, now: Long, snack: DsSnack) {
    val sheet = remember { mutableStateOf(false) }
    val code = remember { mutableStateOf("") }
    val codeError = remember { mutableStateOf<String?>(null) }
    val name = remember { mutableStateOf("") }
    val removing = remember { mutableStateOf<WatchDevice?>(null) }
    val onAdd = remember(sheet) { { sheet.value = true } }
    val onRemove = remember(removing) { { d: WatchDevice -> removing.value = d } }
    WatchesColumnContent(controller.pending, controller.devices, onAdd, now, controller.busy, onRemove)(this)
    if (sheet.value) {
        DsSheet(onDismiss = { sheet.value = false }) {
            WatchesSectionContent(code, codeError, name, controller, sheet, snack)(this)
        }
    }
    removing.value?.let { d ->
        DsDialog(
            title = "Remove ${d.name.ifBlank { "this watch" }}?",
            onDismiss = { removing.value = null },
            confirm = "Remove",
            onConfirm = {
                removing.value = null
                controller.revoke(d.id) { r -> snack.say(r.text) }
            },
            message = "The watch stops getting updates until you add it again.",
            destructive = true,
        )
    }
}

/** One paired watch: name, state badges, version and the remove action. */
@Composable
internal fun WatchRow(device: WatchDevice, now: Long, busy: Boolean, onRemove: () -> Unit) {
    val connected = WatchStatus.connected(device, now)
    val status = when {
        device.revoked -> "Removed"
        connected -> "Connected"
        else -> "Not connected"
    }
    DsCard(Modifier.fillMaxWidth()) {
        Text(device.name.ifBlank { "Watch" }, style = Ds.type.heading)
        Row(horizontalArrangement = Arrangement.spacedBy(Ds.space.xs)) { WatchRowBadges(status, device, connected)() }
        Text(
            listOfNotNull(
                "Last seen " + WatchStatus.lastSeenText(device.lastSeen, now),
                device.appVersion?.takeIf { it.isNotBlank() }?.let { "app $it" },
            ).joinToString(" · "),
            color = textLo,
            style = Ds.type.caption,
        )
        if (!device.revoked) {
            DsButton("Remove", onRemove, style = DsButtonStyle.Ghost, enabled = !busy, icon = DsIcons.delete)
        }
    }
}

/** The add-watch form: the code the watch shows and an optional name. */
@Composable
internal fun AddWatchContent(
    code: String,
    onCodeChange: (String) -> Unit,
    name: String,
    onNameChange: (String) -> Unit,
    codeError: String?,
    busy: Boolean,
    onApprove: () -> Unit,
) {
    Text("Add a watch", Modifier.semantics { heading() }, style = Ds.type.heading)
    Text("Open the app on your watch. It shows a 6-digit code to type here.", color = textLo, style = Ds.type.secondary)
    DsField(
        value = code,
        onValueChange = onCodeChange,
        modifier = Modifier.fillMaxWidth(),
        label = "Code",
        placeholder = "123456",
        numeric = true,
        error = codeError,
    )
    DsField(
        value = name,
        onValueChange = onNameChange,
        modifier = Modifier.fillMaxWidth(),
        label = "Name (optional)",
        placeholder = "My watch",
    )
    DsButton(
        "Add watch",
        onApprove,
        Modifier.fillMaxWidth(),
        enabled = !busy && WatchValidation.codeValid(code),
        loading = busy,
    )
}

/** The interview pacer: the timelines, the default, the buzz settings; a tapped timeline opens its editor. */
@Composable
private fun ColumnScope.PacerSection(controller: WatchController) {
    val open = rememberSaveable { mutableStateOf<String?>(null) }
    val d = controller.working
    val tl = d.timelines
    val editTimeline = tl.firstOrNull { it.id == open.value }
    val edit: ((WatchDoc) -> WatchDoc) -> Unit = remember(controller) { { f -> controller.edit(f) } }
    if (editTimeline != null) {
        TimelineEditor(d, editTimeline, edit) { open.value = null }
        return
    }
    val onEdit: (WatchDoc.() -> WatchDoc) -> Unit = remember(controller) { { f -> controller.edit { it.f() } } }
    GroupTitle("Interviews")
    WatchUi2KtPacerList1_1(tl, onEdit, { id -> open.value = id }, d)(this)
    GroupTitle("Default interview")
    WatchUi2KtPacerList1_2(d, tl, onEdit)(this)
    GroupTitle("On the watch")
    WatchUi2KtPacerList1_3(d, onEdit)(this)
    GroupTitle("Run now")
    PacerRunControls(controller, d)
}

/** Start, advance and stop a timeline on the watch; the sent command's state below. */
@Composable
private fun PacerRunControls(controller: WatchController, d: WatchDoc) {
    val state = remember { mutableStateOf("") }
    TargetPicker(controller, pacerSectionLambda14(state)) { pacerSectionLambda15(state, it) }
    val hasWatch = controller.activeDevices.isNotEmpty()
    val saved = !controller.dirty
    val startId = d.defaultTimelineId ?: d.timelines.firstOrNull()?.id
    val deviceId = state.value.ifBlank { null }
    val run: (String, String?, String) -> Unit = { kind, timelineId, done ->
        val payload = timelineId?.let { id -> buildJsonObject { put("timelineId", id) } }
        controller.command(deviceId, kind, payload, done) { }
    }
    if (!hasWatch) Text("Add a watch first.", color = textLo, style = Ds.type.caption)
    if (!saved) Text("Save to the watch first, so it has the latest timelines.", color = warn, style = Ds.type.secondary)
    WatchWrap {
        DsButton(
            "Start interview",
            { run("start_timeline", startId ?: return@DsButton, "Interview started") },
            icon = DsIcons.play,
            enabled = hasWatch && saved && startId != null && !controller.busy,
        )
        DsButton(
            "Next phase",
            { run("next_phase", null, "Next phase sent") },
            style = DsButtonStyle.Tonal,
            icon = DsIcons.chevronRight,
            enabled = hasWatch && !controller.busy,
        )
        DsButton(
            "End interview",
            { run("stop_timeline", null, "Interview ended") },
            style = DsButtonStyle.Ghost,
            icon = DsIcons.stop,
            enabled = hasWatch && !controller.busy,
        )
    }
    controller.track?.let { CmdStatus(it) }
}

/** One timeline's editor: name, phases, and the timeline's own actions. */
@Composable
private fun ColumnScope.TimelineEditor(
    doc: WatchDoc,
    timeline: WatchTimeline,
    onEdit: ((WatchDoc) -> WatchDoc) -> Unit,
    onBack: () -> Unit,
) {
    val confirmDelete = remember(timeline.id) { mutableStateOf(false) }
    DsButton("All interviews", onBack, style = DsButtonStyle.Ghost, icon = DsIcons.back)
    DsField(
        value = timeline.name,
        onValueChange = { n -> upd(onEdit, timeline) { it.copy(name = n.take(WatchLimits.NAME_MAX)) } },
        modifier = Modifier.fillMaxWidth(),
        label = "Name",
        error = WatchPacerLogic.nameError(timeline.name),
    )
    Text(
        "${timeline.segments.size} ${if (timeline.segments.size == 1) "phase" else "phases"} · " +
            WatchPacerLogic.totalText(timeline.totalSeconds),
        color = textLo,
        style = Ds.type.secondary,
    )
    TimelineEditorPhases(timeline, onEdit)(this)
    TimelineEditorActions(doc, timeline, onEdit, confirmDelete)(this)
    if (confirmDelete.value) {
        DsDialog(
            title = "Delete ${timeline.name.ifBlank { "Untitled" }}?",
            onDismiss = { confirmDelete.value = false },
            confirm = "Delete",
            onConfirm = {
                confirmDelete.value = false
                onEdit { d -> d.withTimelines(WatchPacerLogic.removeTimeline(d.timelines, timeline.id)) }
                onBack()
            },
            message = "It leaves the watch when you save.",
            destructive = true,
        )
    }
}

/** Applies [f] to [timeline] inside the doc, by id. */
internal fun upd(
    onEdit: ((WatchDoc) -> WatchDoc) -> Unit,
    timeline: WatchTimeline,
    f: (WatchTimeline) -> WatchTimeline,
) = onEdit { d -> d.withTimelines(WatchPacerLogic.update(d.timelines, timeline.id, f)) }

/** One phase of a timeline: its label, its length as m:ss, and the row's moves. */
@Composable
internal fun PhaseRow(
    timelineId: String,
    index: Int,
    segment: WatchSegment,
    count: Int,
    canAdd: Boolean,
    canRemove: Boolean,
    onName: (String) -> Unit,
    onSeconds: (Int) -> Unit,
    onUp: () -> Unit,
    onDown: () -> Unit,
    onDuplicate: () -> Unit,
    onRemove: () -> Unit,
) {
    val text = remember(timelineId, index) { mutableStateOf(WatchPacerLogic.formatDuration(segment.seconds)) }
    // A valid text that no longer matches the phase (moved, preset applied) follows the phase.
    if (WatchPacerLogic.durationError(text.value) == null && WatchPacerLogic.parseDuration(text.value) != segment.seconds) {
        text.value = WatchPacerLogic.formatDuration(segment.seconds)
    }
    DsCard(Modifier.fillMaxWidth()) {
        Text("Phase ${index + 1} of $count", color = textLo, style = Ds.type.caption)
        DsField(
            value = segment.label,
            onValueChange = { onName(it.take(WatchLimits.LABEL_MAX)) },
            modifier = Modifier.fillMaxWidth(),
            label = "Label",
            error = WatchPacerLogic.labelError(segment.label),
        )
        DsField(
            value = text.value,
            onValueChange = { t ->
                text.value = t
                if (WatchPacerLogic.durationError(t) == null) WatchPacerLogic.parseDuration(t)?.let(onSeconds)
            },
            modifier = Modifier.fillMaxWidth(),
            label = "Length (m:ss)",
            placeholder = "5:00",
            error = WatchPacerLogic.durationError(text.value),
        )
        WatchWrap {
            DsButton("Up", onUp, style = DsButtonStyle.Ghost, enabled = index > 0, icon = DsIcons.ChevronUp)
            DsButton("Down", onDown, style = DsButtonStyle.Ghost, enabled = index < count - 1, icon = DsIcons.ChevronDown)
            DsButton("Duplicate", onDuplicate, style = DsButtonStyle.Ghost, enabled = canAdd, icon = DsIcons.Add)
            DsButton("Remove", onRemove, style = DsButtonStyle.Ghost, enabled = canRemove, icon = DsIcons.Delete)
        }
    }
}

/** The body of a timeline card in the pacer list. */
internal class WatchUi2KtPacerList1_1_1_2(
    private val t: WatchTimeline,
    private val d: WatchDoc,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        PacerRow(t, d)
    }
}

/** Which watch a command goes to: every active watch (empty value) or one of them. */
@Composable
internal fun TargetPicker(controller: WatchController, value: String, onPick: (String) -> Unit) {
    val devices = controller.activeDevices
    // With one watch or none there is nothing to choose.
    if (devices.size < 2) return
    DsChipRow(Modifier.fillMaxWidth()) {
        DsChip(label = "All watches", selected = value.isBlank() || devices.none { it.id == value }, onClick = { onPick("") })
        devices.forEach { d ->
            DsChip(label = d.name.ifBlank { "Watch" }, selected = value == d.id, onClick = { onPick(d.id) })
        }
    }
}

/** The pacer's target: read. */
internal fun pacerSectionLambda14(target: MutableState<String>): String = target.value

/** The pacer's target: write. */
internal fun pacerSectionLambda15(target: MutableState<String>, value: String) {
    target.value = value
}

/** The state of the last sent command, announced as it changes. */
@Composable
internal fun CmdStatus(track: CmdTrack) {
    val line = WatchCmdText.line(track) { at -> DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(at)) }
    val color = when (line.tone) {
        CmdTone.Neutral -> textLo
        CmdTone.Good -> up
        CmdTone.Warn -> warn
        CmdTone.Bad -> bad
    }
    Text(
        line.text + if (line.live) " …" else "",
        Modifier.semantics { liveRegion = LiveRegionMode.Polite },
        color = color,
        style = Ds.type.secondary,
    )
    line.caution?.let { Text(it, color = warn, style = Ds.type.caption) }
}

/** Activity: the recent commands and the watch's events, loaded when opened. */
@Composable
private fun ActivitySection(controller: WatchController, now: Long, modifier: Modifier) {
    LaunchedEffect(controller) {
        controller.loadCommands()
        controller.loadEvents()
    }
    val time = remember { DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT) }
    val commands = controller.commands
    val names = controller.devices.associate { it.id to it.name.ifBlank { "Watch" } }
    LazyColumn(
        modifier.fillMaxWidth().padding(horizontal = Ds.space.m),
        contentPadding = androidx.compose.foundation.layout.PaddingValues(bottom = Ds.space.xl),
        verticalArrangement = Arrangement.spacedBy(Ds.space.s),
    ) {
        item(content = recentCommandsTitle)
        when {
            controller.commandsError != null -> item { CommandsErrorContent(controller.commandsError) { controller.loadCommands() }(this) }
            commands == null -> item { CommandLogShimmer() }
            commands.isEmpty() -> item { CommandLogEmpty() }
            else -> items(commands.size, key = { commands[it].id }) { i -> CommandItem(commands, now, names)(this, i) }
        }
        item { WatchEventsTitle() }
        val events = controller.events
        item {
            when {
                controller.eventsError != null -> Text(controller.eventsError ?: "", color = warn, style = Ds.type.secondary)
                events == null -> CommandLogShimmer()
                events.isEmpty() -> Text("The watch has reported nothing yet.", color = textLo, style = Ds.type.secondary)
                else -> DsCard(contentPadding = androidx.compose.foundation.layout.PaddingValues(0.dp)) {
                    events.forEach { e ->
                        DsListRow(
                            title = e.title,
                            subtitle = listOfNotNull(
                                e.name.takeIf { it.isNotBlank() },
                                e.data.takeIf { it.isNotBlank() },
                                e.at?.let { time.format(Date(it)) },
                            ).joinToString(" · "),
                        )
                    }
                }
            }
        }
        item {
            DsButton("Refresh", { controller.loadCommands(); controller.loadEvents() }, style = DsButtonStyle.Ghost, icon = DsIcons.refresh)
        }
    }
}

/** Message: a short note to the watch, to every active watch or one; the note's delivery below. */
@Composable
private fun ColumnScope.MessageSection(controller: WatchController, snack: DsSnack) {
    val target = remember { mutableStateOf("") }
    val text = rememberSaveable { mutableStateOf("") }
    val err = remember { mutableStateOf<String?>(null) }
    val vibrate = remember { mutableStateOf(true) }
    val result = remember { mutableStateOf<WatchOutcome?>(null) }
    val picker = remember(controller, target) { MessageSectionTargetPicker(controller, target) }
    MessageContentLambda(
        picker = { picker() },
        text = text.value,
        onText = { t ->
            text.value = t
            err.value = if (t.isEmpty()) null else WatchValidation.messageError(t)
        },
        err = err.value,
        vibrate = vibrate.value,
        onVibrate = { vibrate.value = it },
        onSend = {
            val payload = buildJsonObject {
                put("text", text.value.trim())
                put("vibrate", vibrate.value)
            }
            result.value = null
            controller.command(target.value.ifBlank { null }, "show_message", payload, "Message sent") { r ->
                result.value = r
                if (r.ok) text.value = "" else snack.say(r.text)
            }
        },
        hasWatch = controller.activeDevices.isNotEmpty(),
        busy = controller.busy,
        status = { controller.track?.takeIf { it.isMessage }?.let { CmdStatus(it) } },
        result = result.value?.text,
        ok = result.value?.ok == true,
    )(this)
}

/** A small heading over a group of rows. */
@Composable
internal fun GroupTitle(text: String) {
    Text(
        text,
        Modifier.padding(top = Ds.space.m).semantics { heading() },
        color = textLo,
        style = Ds.type.label,
    )
}

/** Buttons or chips that wrap onto the next line when they do not fit. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun WatchWrap(content: @Composable FlowRowScope.() -> Unit) {
    FlowRow(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(Ds.space.s),
        verticalArrangement = Arrangement.spacedBy(Ds.space.s),
        content = content,
    )
}

/** Minutes before a contest, as a chip reads it: "30 min", "2 h", "1 h 30 min", "1 d". */
internal fun watchMinutesText(m: Int): String = when {
    m < 60 -> "$m min"
    m % 1440 == 0 -> "${m / 1440} d"
    m % 60 == 0 -> "${m / 60} h"
    else -> "${m / 60} h ${m % 60} min"
}

/** The sites the server knows, for the Sites section; none when the call fails. */
private suspend fun loadPlatforms(api: Api): List<PlatformInfo> = try {
    parsePlatforms(api.libraryPlatforms()).values.toList()
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    emptyList()
}

/** The practice mirror from the active practice session; all unknown when there is none or the call fails. */
private suspend fun loadPracticeMirror(api: Api): PracticeMirror {
    val empty = PracticeMirror(null, null, null, null, null)
    val queues = try {
        (api.practiceQueues(null) as? JsonObject)?.get("queues") as? JsonArray
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    } ?: return empty
    val active = queues.mapNotNull { it as? JsonObject }
        .firstOrNull { (it["active"] as? JsonPrimitive)?.contentOrNull == "true" } ?: return empty
    fun s(k: String) = (active[k] as? JsonPrimitive)?.contentOrNull?.takeIf { it.isNotBlank() }
    fun n(k: String) = (active[k] as? JsonPrimitive)?.intOrNull
    val current = (active["current"] as? JsonObject)?.let { c ->
        (c["title"] as? JsonPrimitive)?.contentOrNull ?: (c["titleSlug"] as? JsonPrimitive)?.contentOrNull
    } ?: s("current")
    val index = n("currentIndex")
    val total = n("total")
    val position = if (index != null && total != null && total > 0) "${index + 1} of $total" else null
    return PracticeMirror(current = current, queue = s("name"), position = position, streak = null, revisionDue = null)
}

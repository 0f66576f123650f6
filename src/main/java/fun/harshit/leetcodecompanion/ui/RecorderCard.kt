/*
 * Builds the phone's Listening card in Compose, along with the sheets and dialogs that open from
 * it. RecorderCard owns all the state. It copies stored preferences into remembered state once,
 * and it collects status and level from RecorderBus. It also polls the clock, the system checks, a
 * data report and a server meter line. From these it builds a RecorderUi snapshot and hands it,
 * with RecorderCallbacks, to the stateless RecorderCardContent. Starting runs as a chain: start
 * settles the microphone permission, proceed requires first-run consent and a passing format
 * check, and begin confirms continuous mode before it starts RecorderService. Each settings edit
 * in RecorderScheduleContent updates both the remembered value and the stored preference.
 */
package `fun`.harshit.leetcodecompanion.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FilterChip
import androidx.compose.material3.ListItem
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.DsCard
import `fun`.harshit.core.ds.DsChipRow
import `fun`.harshit.core.ds.DsDialog
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.DsInsetGroup
import `fun`.harshit.core.ds.DsSegmentedControl
import `fun`.harshit.core.ds.DsSheet
import `fun`.harshit.core.ds.LocalDsSnackbar
import `fun`.harshit.core.ds.TextLo
import `fun`.harshit.core.ds.Warn
import `fun`.harshit.leetcodecompanion.ambient.AudioBitrate
import `fun`.harshit.leetcodecompanion.ambient.CaptureSettings
import `fun`.harshit.leetcodecompanion.ambient.Checklist
import `fun`.harshit.leetcodecompanion.ambient.ChunkDefault
import `fun`.harshit.leetcodecompanion.ambient.ContinuousConfig
import `fun`.harshit.leetcodecompanion.ambient.ContinuousCost
import `fun`.harshit.leetcodecompanion.ambient.DataHub
import `fun`.harshit.leetcodecompanion.ambient.DataReport
import `fun`.harshit.leetcodecompanion.ambient.DataSettings
import `fun`.harshit.leetcodecompanion.ambient.DetectMode
import `fun`.harshit.leetcodecompanion.ambient.EffectiveLimits
import `fun`.harshit.leetcodecompanion.ambient.LimitsText
import `fun`.harshit.leetcodecompanion.ambient.LowBatteryOption
import `fun`.harshit.leetcodecompanion.ambient.LowLatency
import `fun`.harshit.leetcodecompanion.ambient.MediaPauseConfig
import `fun`.harshit.leetcodecompanion.ambient.MediaSettings
import `fun`.harshit.leetcodecompanion.ambient.MicLab
import `fun`.harshit.leetcodecompanion.ambient.RecMode
import `fun`.harshit.leetcodecompanion.ambient.RecSchedule
import `fun`.harshit.leetcodecompanion.ambient.RecState
import `fun`.harshit.leetcodecompanion.ambient.RecorderBus
import `fun`.harshit.leetcodecompanion.ambient.RecorderCheck
import `fun`.harshit.leetcodecompanion.ambient.RecorderPrefs
import `fun`.harshit.leetcodecompanion.ambient.RecorderPrompts
import `fun`.harshit.leetcodecompanion.ambient.RecorderService
import `fun`.harshit.leetcodecompanion.ambient.ReliabilitySettings
import `fun`.harshit.leetcodecompanion.ambient.ReliabilityWatch
import `fun`.harshit.leetcodecompanion.ambient.ResumeNotifier
import `fun`.harshit.leetcodecompanion.ambient.StopReason
import `fun`.harshit.leetcodecompanion.ambient.StreamMode
import `fun`.harshit.leetcodecompanion.ambient.SystemChecks
import `fun`.harshit.leetcodecompanion.ambient.batteryEstimateText
import `fun`.harshit.leetcodecompanion.ambient.clock24
import `fun`.harshit.leetcodecompanion.ambient.stateText
import `fun`.harshit.leetcodecompanion.data.Api
import `fun`.harshit.leetcodecompanion.data.ApiException
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Body of the consent dialog that proceed opens while firstRunAccepted is unset. Accepting stores
 * that flag, so after one acceptance the dialog does not come back.
 */
const val FIRST_RUN_BODY =
    "The microphone will pick up other people around you as well as you. Speech is sent to your server and Groq to be turned into text, and the text and decisions are stored on your server. Audio is never saved. You can stop at any time from the notification."

/**
 * Text of the sheet that RecorderCard shows before it launches the system permission request, when
 * the permission is missing and not blocked.
 */
const val MIC_EXPLAIN =
    "This listens through the microphone only while the Listening notification is showing. Speech is cut out on the phone and sent to your server, which uses Groq for transcription. Audio is never saved."

/** Colour of the state line on the card. */
internal val STATE_TINT: (RecState) -> Color = { state ->
    if (state == RecState.Paused || state == RecState.NeedsStart) Warn else TextLo
}

/** The explanation shown before Android's own microphone prompt. */
@Composable
fun MicExplainContent(
    onContinue: () -> Unit,
    onNotNow: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Heading, reason and a note come before the buttons, so the user reads why the microphone is
    // wanted before Android's own dialog appears. The callbacks decide what each button does.
    Column(
        modifier.fillMaxWidth().padding(horizontal = Ds.space.m).padding(bottom = Ds.space.l),
        verticalArrangement = Arrangement.spacedBy(Ds.space.m),
    ) {
        Text("Allow the microphone?", Modifier.semantics { heading() }, style = Ds.type.title)
        Text(MIC_EXPLAIN, style = Ds.type.body)
        Text("Android will ask for the microphone next.", color = TextLo, style = Ds.type.secondary)
        Row(horizontalArrangement = Arrangement.spacedBy(Ds.space.s)) {
            DsButton("Not now", onNotNow, style = DsButtonStyle.Ghost)
            // Continue takes the remaining row width through weight(1f), while Not now keeps its
            // natural size.
            DsButton("Continue", onContinue, Modifier.weight(1f), icon = DsIcons.Mic)
        }
    }
}

/**
 * Sheet for the microphone lab. It builds one MicLab bound to this composition's coroutine scope
 * and opens it on entry and closes it on exit. It shows the lab's state with three fields supplied
 * from outside, and forwards every control to a lab method or to onGrant.
 */
@Composable
private fun MicLabSheet(
    api: Api,
    granted: Boolean,
    onGrant: () -> Unit,
    onClose: () -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // remember keeps a single MicLab for as long as the sheet is composed; without it each
    // recomposition would construct another one.
    val lab = remember { MicLab(context, scope, api) }
    // Keyed on lab, so open runs once when the sheet appears and close runs when it leaves
    // composition, and every open is paired with a close.
    DisposableEffect(lab) {
        lab.open()
        onDispose { lab.close() }
    }
    // collectAsState recomposes the sheet on every new lab state.
    val ui by lab.state.collectAsState()
    val running = RecorderService.running
    val level by RecorderBus.level.collectAsState()
    DsSheet(onClose) {
        // The lab's state is copied with granted taken from the card's permission state. The bus
        // level is passed only while the service runs and is null otherwise. The method references
        // are passed by position, so their order must follow MicLabCallbacks' parameters.
        MicLabContent(
            ui.copy(granted = granted, recorderRunning = running, level = if (running) level else null),
            MicLabCallbacks(
                lab::setChoice,
                lab::setSensitivity,
                lab::setGain,
                lab::setAutoByFold,
                lab::toggle,
                lab::sensible,
                lab::clear,
                lab::run,
                lab::cancel,
                lab::play,
                lab::use,
                lab::send,
                lab::reset,
                lab::copyReport,
                lab::refreshRouting,
                onGrant,
            ),
            Modifier.verticalScroll(rememberScrollState()),
        )
    }
}

/** The phone's Listening card: state, timers and wiring; the pixels live in [RecorderCardContent]. */
@Composable
fun RecorderCard(
    api: Api,
    modifier: Modifier = Modifier,
) {
    val ctx = LocalContext.current
    // Preferences are read once into the remembered values below. Each later change writes both
    // the state and the preference so the two stay in step.
    val prefs = remember { RecorderPrefs(ctx) }
    val scope = rememberCoroutineScope()
    val snack = LocalDsSnackbar.current

    // status and level come from the shared bus, and collectAsState recomposes the card on each
    // new value.
    val bus = RecorderBus
    val status by bus.status.collectAsState()
    val level by bus.level.collectAsState()
    // These are snapshots of prefs taken at first composition. A change written to prefs elsewhere
    // is not seen until the card enters composition again.
    var schedule by remember { mutableStateOf(prefs.schedule) }
    var scheduleActive by remember { mutableStateOf(prefs.scheduleActive) }
    var media by remember { mutableStateOf(prefs.media) }
    var dataS by remember { mutableStateOf(prefs.dataSettings) }
    // The four reliability preferences are gathered into one value here; onReliability writes each
    // field back separately.
    var reliability by remember {
        mutableStateOf(
            ReliabilitySettings(prefs.untilStopped, prefs.lowBatteryPct, prefs.keepAwake, prefs.notifyAnswers),
        )
    }
    // checklist controls whether the checklist sheet is shown. It is also a key of checks, so
    // opening the sheet re-reads the rows at once.
    var checklist by remember { mutableStateOf(false) }
    var streamMode by remember { mutableStateOf(prefs.streamMode) }
    // rememberSaveable keeps autoShown across configuration changes, so a rotation does not reopen
    // the automatic checklist.
    var autoShown by rememberSaveable { mutableStateOf(false) }

    // Re-reads the system checks every two seconds.
    val tick2 by produceState(0) {
        // Only the count matters: tick2 is a key of checks, which is recomputed on every
        // increment.
        while (true) {
            delay(2000)
            value += 1
        }
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // fg is true while the lifecycle is at least STARTED. The first value is read directly so the
    // first composition does not wait for an event.
    var fg by remember { mutableStateOf(lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) }
    // Every event re-reads the current state instead of mapping the event, so fg is right
    // whichever event arrives. The observer is removed when the owner changes or the card leaves
    // composition.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, _ ->
            fg = lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // One EtagCache is kept for the card's lifetime and passed to every meter fetch below.
    val meterEtags = remember { EtagCache() }
    var meterLine by remember { mutableStateOf<String?>(null) }
    // Server meter summary, re-read every minute while the screen is in the foreground.
    LaunchedEffect(fg) {
        // LaunchedEffect(fg) restarts when fg changes. Going to the background cancels this loop,
        // usually inside delay, and coming back starts a new loop that fetches immediately.
        while (fg) {
            try {
                // The summary path for argument 1 is fetched through the cache, parsed and turned
                // into one line. A failure before the assignment leaves the previous line on
                // screen.
                meterLine = MeterText.todayLine(
                    parseServerMeter(meterEtags.fetch(ApiAmbientRemote(api), MeterPaths.summary(1))),
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: ApiException) {
                // When notOnServer(e.code) holds, the line is cleared and the loop ends until fg
                // changes. Any other API error keeps the old line and is retried after the
                // minute's wait.
                if (notOnServer(e.code)) {
                    meterLine = null
                    return@LaunchedEffect
                }
            } catch (e: Exception) {
            }
            // Every other exception is ignored, so one failed fetch costs a single missed update
            // before the next try.
            delay(60_000)
        }
    }

    // Keyed on dataS.capGb: picking a new cap restarts the loop so the report uses the new cap at
    // once, and otherwise it refreshes every second. The value is null until the first report
    // arrives.
    val report by produceState<DataReport?>(null, dataS.capGb) {
        while (true) {
            value = DataHub.report(dataS.capGb)
            delay(1000)
        }
    }
    // Capture settings edited in the settings sheet. begin reads the detection mode from
    // prefs.detectMode, not from this value.
    var capture by remember { mutableStateOf(prefs.capture) }
    // Opened by begin when continuous detection is chosen and the don't-ask preference is unset.
    var confirmCont by remember { mutableStateOf(false) }
    // Checkbox state of that dialog. begin resets it to false each time, so an earlier tick does
    // not carry over.
    var dontAsk by remember { mutableStateOf(false) }

    // While stopped, the card shows the limits stored in prefs; otherwise it shows the limits
    // carried in the bus status.
    val limits = if (status.state == RecState.Stopped) prefs.limits else status.limits
    // now ticks once a second, so the timers shown from RecorderUi advance even when status does
    // not change.
    val now by produceState(System.currentTimeMillis()) {
        while (true) {
            delay(1000)
            value = System.currentTimeMillis()
        }
    }
    // Either the service flag or any non-Stopped status counts as running, which shows Stop and
    // the Pause button.
    val running = RecorderService.running || status.state != RecState.Stopped
    // The first value is only Granted or NotAsked, from the system check. Denied and Blocked are
    // set only by the permission results below.
    var micPerm by remember {
        mutableStateOf(
            if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.RECORD_AUDIO) ==
                PackageManager.PERMISSION_GRANTED
            ) MicPerm.Granted else MicPerm.NotAsked,
        )
    }
    var explained by rememberSaveable { mutableStateOf(false) }
    // These flags show the explanation sheet, the consent dialog, the settings sheet and the
    // microphone lab sheet.
    var micExplain by remember { mutableStateOf(false) }
    var firstRun by remember { mutableStateOf(false) }
    var settingsOpen by remember { mutableStateOf(false) }
    var labOpen by remember { mutableStateOf(false) }
    // Result of the last format check. A null checkOk means a check is running or none has run
    // yet.
    var checkMsg by remember { mutableStateOf<String?>(null) }
    var checkOk by remember { mutableStateOf<Boolean?>(null) }
    // Set by the Test button so that a grant made on its behalf runs the check instead of starting.
    var testPending by remember { mutableStateOf(false) }

    // Last step of starting. In continuous mode without the don't-ask preference it only opens the
    // cost dialog, whose Start button repeats the rest of this function. Otherwise it marks the
    // session and listening as wanted, starts the service and sets the card's armed flag.
    fun begin() {
        if (prefs.detectMode == DetectMode.Continuous && !prefs.continuousDontAsk) {
            dontAsk = false
            confirmCont = true
            return
        }
        prefs.continuousSessionOk = true
        prefs.listeningDesired = true
        RecorderService.start(ctx)
        scheduleActive = true
        // checklistShown is persistent, so the checklist opens by itself only after the first
        // start ever.
        if (!prefs.checklistShown) {
            prefs.checklistShown = true
            checklist = true
        }
    }

    // Runs the format check in the card's scope. thenStart is true only when called from proceed,
    // so only there does a pass go on to begin; the Test paths pass false and just show the
    // result. Any failure is also announced in the snackbar.
    fun runCheck(thenStart: Boolean) {
        scope.launch {
            // The message and a null checkOk are set first, so the card shows the check as in
            // progress until RecorderCheck.run returns.
            checkMsg = "Testing: recording 3 seconds and checking the format with your server."
            checkOk = null
            val (ok, msg) = RecorderCheck.run(ctx, api)
            checkMsg = msg
            checkOk = ok
            if (ok && thenStart) {
                begin()
            } else if (!ok) {
                snack.say(msg)
            }
        }
    }

    // Gate between permission and begin. Consent comes first, and accepting it calls proceed
    // again. Next, an unset formatOk runs the check, whose pass calls begin. Each early return
    // leaves the flow waiting on a dialog or a coroutine.
    fun proceed() {
        if (!prefs.firstRunAccepted) {
            firstRun = true
            return
        }
        if (!prefs.formatOk) {
            runCheck(true)
            return
        }
        begin()
    }

    // Entry point for Start, Test and the lab's grant button. Both the remembered micPerm and a
    // fresh system check are consulted. So if micPerm is Denied but the user has since granted it
    // in system settings, checkSelfPermission returns GRANTED and the else branch runs. Blocked
    // opens app settings instead of asking again.
    fun start() {
        if (micPerm != MicPerm.Granted &&
            ContextCompat.checkSelfPermission(ctx, Manifest.permission.RECORD_AUDIO) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            if (micPerm == MicPerm.Blocked) {
                openAppSettings(ctx)
            } else {
                micExplain = true
            }
        } else {
            // Brings micPerm up to date when only the system check reported the grant. testPending
            // then decides between running just the check and the full start path.
            micPerm = MicPerm.Granted
            if (testPending) runCheck(false) else proceed()
        }
    }

    // If the service runs, only the STOP command is sent. If not, such as when a schedule is armed
    // but not running, the card itself clears the schedule flag, the prompts, the listening wish
    // and the watch, and records a user stop.
    fun stop() {
        if (RecorderService.running) {
            RecorderService.command(ctx, "fun.example.leetcodecompanion.ambient.STOP")
        } else {
            prefs.scheduleActive = false
            RecorderPrompts.cancel(ctx)
            prefs.listeningDesired = false
            ReliabilityWatch.disarm(ctx)
            ResumeNotifier.onBack(ctx, prefs)
            prefs.recordStop(StopReason.UserStop)
        }
        // Cleared in both branches; displayState needs scheduleActive for NeedsStart, so the card
        // stops showing Tap Start to listen again at once.
        scheduleActive = false
    }

    // Result of the prompt launched from the explanation sheet. A grant continues the same way
    // start does. On a refusal, if Android would no longer show a rationale, the state becomes
    // Blocked and the next Start opens app settings. With no Activity found it stays Denied.
    val micLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            micPerm = MicPerm.Granted
            if (testPending) runCheck(false) else proceed()
        } else {
            val activity = ctx.activity()
            micPerm = if (activity != null &&
                !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO)
            ) MicPerm.Blocked else MicPerm.Denied
        }
    }

    // Recomputed on each two-second tick, on any permission change, and when the checklist opens
    // or closes. Whether micPerm is Blocked is passed in as a flag.
    val checks = remember(tick2, micPerm, checklist) {
        SystemChecks.rows(ctx, prefs, micPerm == MicPerm.Blocked)
    }
    // Opens the checklist once when listening is wanted but a critical check fails.
    LaunchedEffect(checks.map { it.status }) {
        // Keyed on the list of statuses, so this runs again only when some row's status changes,
        // not on every tick. autoShown keeps the sheet from reopening after the user closes it.
        if (!autoShown && prefs.listeningDesired && Checklist.criticalFailing(checks).isNotEmpty()) {
            autoShown = true
            checklist = true
        }
    }

    // Separate launcher for the checklist's microphone row. It marks the microphone as asked and
    // sets micPerm the same way as micLauncher, but never goes on to start or test.
    val checklistMicLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            prefs.micAsked = true
            micPerm = if (granted) {
                MicPerm.Granted
            } else {
                val activity = ctx.activity()
                if (activity != null &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO)
                ) MicPerm.Blocked else MicPerm.Denied
            }
        }
    // The notification result is ignored; the checklist rows pick up the change on the next
    // two-second tick.
    val notifLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { }

    // continuous and speaker read false whenever RecorderService.running is false, whatever the
    // bus status last reported.
    val ui = RecorderUi(
        status.copy(
            continuous = RecorderService.running && status.continuous,
            limits = limits,
            speaker = RecorderService.running && status.speaker,
        ),
        schedule,
        running,
        scheduleActive,
        now,
        micPerm,
        checkMsg,
        checkOk,
        prefs.formatOk,
        level = level,
        resumeAfterSec = media.resumeAfterSec,
        report = report,
        meterLine = meterLine,
        checks = checks,
        stopLog = prefs.stopLog,
    )

    RecorderCardContent(
        ui,
        RecorderCallbacks(
            onToggle = { turnOn ->
                if (turnOn) {
                    // Clearing testPending makes a grant obtained on this path start listening
                    // rather than only run the check.
                    testPending = false
                    start()
                } else {
                    stop()
                }
            },
            onPause = {
                RecorderService.command(
                    ctx,
                    if (status.state == RecState.Paused) {
                        "fun.example.leetcodecompanion.ambient.RESUME"
                    } else {
                        "fun.example.leetcodecompanion.ambient.PAUSE"
                    },
                )
            },
            onPauseFor = { option -> RecorderService.pauseFor(ctx, option.minutes) },
            onSettings = { settingsOpen = true },
            onTest = {
                if (micPerm == MicPerm.Granted) {
                    runCheck(false)
                } else {
                    // Without the permission, testPending makes the grant that start obtains run
                    // the check only. The flag stays set until a later Start or lab grant clears
                    // it.
                    testPending = true
                    start()
                }
            },
            onOpenAppSettings = { openAppSettings(ctx) },
            onMic = { labOpen = true },
            onChecklist = { checklist = true },
        ),
        modifier,
    )

    // The system prompt is reached only through Continue; dismissing the sheet or tapping Not now
    // just closes it and leaves micPerm as it was.
    if (micExplain) {
        DsSheet({ micExplain = false }) {
            MicExplainContent(
                onContinue = {
                    explained = true
                    micExplain = false
                    micLauncher.launch(Manifest.permission.RECORD_AUDIO)
                },
                onNotNow = { micExplain = false },
            )
        }
    }

    // Confirmation for continuous detection. Its Start button repeats the tail of begin and may
    // store the don't-ask choice, so both copies must change together.
    if (confirmCont) {
        val cost = ContinuousCost
        DsDialog(
            cost.dialogTitle(),
            { confirmCont = false },
            "Start",
            {
                confirmCont = false
                // The don't-ask preference is only ever set here, and only when the box is ticked.
                if (dontAsk) {
                    prefs.continuousDontAsk = true
                }
                prefs.continuousSessionOk = true
                prefs.listeningDesired = true
                RecorderService.start(ctx)
                scheduleActive = true
                if (!prefs.checklistShown) {
                    prefs.checklistShown = true
                    checklist = true
                }
            },
            "Not now",
            cost.confirmBody(),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(checked = dontAsk, onCheckedChange = { dontAsk = it })
                Text("Don't ask again", style = Ds.type.secondary)
            }
        }
    }

    // The sheet shows the same checks value the card uses. Its keep-awake toggle updates both the
    // reliability state and the preference, as the settings sheet does.
    if (checklist) {
        DsSheet({ checklist = false }) {
            ChecklistContent(
                checks,
                onMic = { checklistMicLauncher.launch(Manifest.permission.RECORD_AUDIO) },
                onNotifications = { notifLauncher.launch(Manifest.permission.POST_NOTIFICATIONS) },
                onSettings = { openAppSettings(ctx) },
                keepAwake = reliability.keepAwake,
                onKeepAwake = { on ->
                    reliability = reliability.copy(keepAwake = on)
                    prefs.keepAwake = on
                },
            )
        }
    }

    // Accepting stores firstRunAccepted and re-enters proceed, which then moves on to the format
    // check or to begin.
    if (firstRun) {
        DsDialog(
            "Start listening?",
            { firstRun = false },
            "I understand, start",
            {
                firstRun = false
                prefs.firstRunAccepted = true
                proceed()
            },
            "Cancel",
            FIRST_RUN_BODY,
        )
    }

    // The lab only learns whether the microphone is granted. Its grant button closes the lab and
    // takes the normal start path with testPending cleared, so granting there starts listening.
    if (labOpen) {
        MicLabSheet(
            api,
            micPerm == MicPerm.Granted,
            onGrant = {
                labOpen = false
                testPending = false
                start()
            },
            onClose = { labOpen = false },
        )
    }

    // Each callback updates the remembered value for recomposition and writes the same value to
    // prefs. The reliability fields are written one by one.
    if (settingsOpen) {
        DsSheet({ settingsOpen = false }) {
            RecorderScheduleContent(
                schedule = schedule,
                onSchedule = {
                    schedule = it
                    prefs.schedule = it
                },
                onBattery = { openAppSettings(ctx) },
                modifier = Modifier.verticalScroll(rememberScrollState()),
                media = media,
                onMedia = {
                    media = it
                    prefs.media = it
                },
                capture = capture,
                onCapture = {
                    capture = it
                    prefs.capture = it
                },
                limits = limits,
                data = dataS,
                onData = {
                    dataS = it
                    prefs.dataSettings = it
                },
                reliability = reliability,
                onReliability = {
                    reliability = it
                    prefs.untilStopped = it.untilStopped
                    prefs.lowBatteryPct = it.lowBatteryPct
                    prefs.keepAwake = it.keepAwake
                    prefs.notifyAnswers = it.notifyAnswers
                },
                streamMode = streamMode,
                onStreamMode = {
                    streamMode = it
                    prefs.streamMode = it
                },
            )
        }
    }
}

/** The recorder card from plain data in, events out. */
@Composable
fun RecorderCardContent(
    ui: RecorderUi,
    callbacks: RecorderCallbacks,
    modifier: Modifier = Modifier,
) {
    // displayState can turn Stopped into NeedsStart, which gets a fixed line. Every other state is
    // formatted by stateText with that state put into a copy of the status.
    val state = displayState(ui)
    val line = if (state == RecState.NeedsStart) {
        "Tap Start to listen again"
    } else {
        stateText(ui.status.copy(state = state), ui.zone)
    }
    DsCard(modifier) {
        Text("Listening", Modifier.semantics { heading() }, style = Ds.type.title)
        Text(line, color = STATE_TINT(state), style = Ds.type.body)
        Row(horizontalArrangement = Arrangement.spacedBy(Ds.space.s)) {
            // The label and the value sent both come from ui.running: a Stop tap sends false and a
            // Start tap sends true.
            DsButton(
                if (ui.running) "Stop" else "Start",
                { callbacks.onToggle(!ui.running) },
                Modifier.weight(1f),
                icon = DsIcons.Mic,
            )
            // Shown only while running. The label uses the display state, so a Paused status reads
            // Resume.
            if (ui.running) {
                DsButton(
                    if (state == RecState.Paused) "Resume" else "Pause",
                    callbacks.onPause,
                    style = DsButtonStyle.Ghost,
                )
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(Ds.space.s)) {
            DsButton("Settings", callbacks.onSettings, style = DsButtonStyle.Ghost, icon = DsIcons.Settings)
            DsButton("Test", callbacks.onTest, style = DsButtonStyle.Ghost)
            DsButton("Microphone", callbacks.onMic, style = DsButtonStyle.Ghost)
            DsButton("Checklist", callbacks.onChecklist, style = DsButtonStyle.Ghost)
        }
    }
}

/** The schedule, capture, data and reliability settings sheet. */
@Composable
fun RecorderScheduleContent(
    schedule: RecSchedule,
    onSchedule: (RecSchedule) -> Unit,
    onBattery: () -> Unit,
    modifier: Modifier = Modifier,
    media: MediaSettings = MediaSettings(),
    onMedia: (MediaSettings) -> Unit = {},
    capture: CaptureSettings = CaptureSettings(),
    onCapture: (CaptureSettings) -> Unit = {},
    limits: EffectiveLimits = EffectiveLimits(),
    data: DataSettings = DataSettings(),
    onData: (DataSettings) -> Unit = {},
    reliability: ReliabilitySettings = ReliabilitySettings(),
    onReliability: (ReliabilitySettings) -> Unit = {},
    streamMode: StreamMode = StreamMode.Auto,
    onStreamMode: (StreamMode) -> Unit = {},
) {
    // Which end of the window is being edited: "start", "end" or none.
    var timeDialog by remember { mutableStateOf<String?>(null) }
    // Every control reports a new copy of its settings value through a callback. The only local
    // state is which time dialog is open, so the caller must feed changes back in for the sheet to
    // update.
    Column(
        modifier.fillMaxWidth().padding(horizontal = Ds.space.m).padding(bottom = Ds.space.l),
        verticalArrangement = Arrangement.spacedBy(Ds.space.m),
    ) {
        Text("Listening schedule", Modifier.semantics { heading() }, style = Ds.type.title)
        DsSegmentedControl(
            listOf("Time window", "Until I stop"),
            if (!schedule.windowed) 1 else 0,
            { i -> onSchedule(schedule.copy(mode = if (i == 0) RecMode.Window else RecMode.UntilStopped)) },
        )
        if (!schedule.windowed) {
            Text(
                "No window: once started it listens until you stop it. The window is off until you choose it.",
                color = TextLo,
                style = Ds.type.secondary,
            )
        } else {
            Text(
                "Listens only between these times, on the days you pick. Windows may cross midnight.",
                color = TextLo,
                style = Ds.type.secondary,
            )
            DsInsetGroup(inset = 0.dp) {
                ListItem(
                    headlineContent = { Text("Starts") },
                    modifier = Modifier.clickable { timeDialog = "start" },
                    trailingContent = { Text(clock24(schedule.startMin)) },
                )
                ListItem(
                    headlineContent = { Text("Ends") },
                    modifier = Modifier.clickable { timeDialog = "end" },
                    trailingContent = { Text(clock24(schedule.endMin)) },
                )
            }
            Text("Days", color = TextLo, style = Ds.type.label)
            DsChipRow(Modifier.fillMaxWidth()) {
                // days holds DayOfWeek.value numbers, 1 for Monday through 7 for Sunday. A tap
                // removes the day if present and adds it otherwise. Labels use the device locale's
                // short names.
                DayOfWeek.values().forEach { day ->
                    val on = day.value in schedule.days
                    FilterChip(
                        selected = on,
                        onClick = {
                            onSchedule(
                                schedule.copy(days = if (on) schedule.days - day.value else schedule.days + day.value),
                            )
                        },
                        label = { Text(day.getDisplayName(TextStyle.SHORT, Locale.getDefault())) },
                    )
                }
            }
            // When valid() fails, equal start and end times get their own message; any other
            // failure is reported as no day picked.
            if (!schedule.valid()) {
                Text(
                    if (schedule.startMin == schedule.endMin) {
                        "Start and end must be different times."
                    } else {
                        "Pick at least one day."
                    },
                    color = Warn,
                    style = Ds.type.secondary,
                )
            }
            DsInsetGroup(inset = 0.dp) {
                ListItem(
                    headlineContent = { Text("Remind me if the start is refused") },
                    trailingContent = {
                        Switch(
                            checked = schedule.remind,
                            onCheckedChange = { onSchedule(schedule.copy(remind = it)) },
                        )
                    },
                )
            }
        }

        Text("Detection", Modifier.semantics { heading() }, color = TextLo, style = Ds.type.label)
        // Segments follow DetectMode.entries order, so the ordinal is the selected index and a
        // tapped index maps straight back; reordering the enum reorders the control.
        DsSegmentedControl(
            DetectMode.entries.map { it.label },
            capture.mode.ordinal,
            { i -> onCapture(capture.copy(mode = DetectMode.entries[i])) },
        )
        if (capture.mode == DetectMode.SpeechOnly) {
            Text(
                "Only speech is cut out on the phone and uploaded. Quiet speech can be missed.",
                color = TextLo,
                style = Ds.type.secondary,
            )
        } else {
            Text(
                "Everything is uploaded in back-to-back chunks, silence and other people talking included. No speech detection decides what is kept.",
                color = TextLo,
                style = Ds.type.secondary,
            )
            Text(
                "Chunk length: " + ChunkDefault.label(capture.chunkSec, capture.chunkAuto),
                color = TextLo,
                style = Ds.type.label,
            )
            val chunkLabels = listOf("Auto") + ContinuousConfig.CHUNK_OPTIONS.map { "$it s" }
            // Index 0 is "Auto", the fixed lengths follow.
            val chunkIndex = if (capture.chunkAuto) {
                0
            } else {
                // A chunkSec missing from the options gives indexOf -1, which is coerced to 0 and
                // then shifted to 1. With options 15, 30 and 60, a stored 45 would highlight 15 s,
                // while 30 gives index 2.
                ContinuousConfig.CHUNK_OPTIONS.indexOf(capture.chunkSec).coerceAtLeast(0) + 1
            }
            DsSegmentedControl(
                chunkLabels,
                chunkIndex,
                { i ->
                    if (i == 0) {
                        // Choosing Auto leaves chunkSec unchanged. The cost and per-hour texts
                        // below still use that stored value.
                        onCapture(capture.copy(chunkAuto = true))
                    } else {
                        onCapture(
                            capture.copy(chunkSec = ContinuousConfig.CHUNK_OPTIONS[i - 1], chunkAuto = false),
                        )
                    }
                },
            )
            // The switch shows the effective value rather than the stored lowLatency, and a toggle
            // writes the stored flag. The longest-chunk control appears only while the effective
            // value is true.
            val effective = LowLatency.effective(capture.lowLatency, capture.chunkAuto, limits.localSttOnline)
            DsInsetGroup(inset = 0.dp) {
                ListItem(
                    headlineContent = { Text("Low latency") },
                    trailingContent = {
                        Switch(
                            checked = effective,
                            onCheckedChange = { onCapture(capture.copy(lowLatency = it)) },
                        )
                    },
                )
            }
            if (effective) {
                Text("Longest chunk", color = TextLo, style = Ds.type.label)
                val maxLabels = LowLatency.MAX_OPTIONS.map { "$it s" }
                // An unknown maxChunkSec highlights the first option without writing it.
                val maxIndex = LowLatency.MAX_OPTIONS.indexOf(capture.maxChunkSec).coerceAtLeast(0)
                DsSegmentedControl(
                    maxLabels,
                    maxIndex,
                    { i -> onCapture(capture.copy(maxChunkSec = LowLatency.MAX_OPTIONS[i])) },
                )
            }
            Text(
                "Auto uses 15 s while the server says its local engine is online, else 60 s. " +
                    "${ContinuousCost.estimate(capture.chunkSec)}. A session stops by itself after " +
                    "${LimitsText.duration(limits.sessionLimitMin)} at most.",
                color = TextLo,
                style = Ds.type.caption,
            )
        }
        Text(LimitsText.limitsLine(limits), color = TextLo, style = Ds.type.caption)

        Text("Streaming (live)", Modifier.semantics { heading() }, color = TextLo, style = Ds.type.label)
        // As with detection, the index is the StreamMode ordinal.
        DsSegmentedControl(
            StreamMode.entries.map { it.label },
            streamMode.ordinal,
            { i -> onStreamMode(StreamMode.entries[i]) },
        )
        // Always gets the warning tint; the figures in both texts are fixed wording, not computed
        // from the settings.
        Text(
            if (streamMode == StreamMode.Always) {
                "Streaming sends raw audio: about 32 KB a second, up to ~115 MB an hour while speech is sent, against ~7 MB an hour for the chunk uploader. On mobile data that adds up fast."
            } else {
                "Auto streams on Wi-Fi while the server's local engine is online, and uses compressed chunks on mobile data and whenever the stream is not available."
            },
            color = if (streamMode == StreamMode.Always) Warn else TextLo,
            style = Ds.type.caption,
        )

        Text("Keep listening", Modifier.semantics { heading() }, color = TextLo, style = Ds.type.label)
        DsInsetGroup(inset = 0.dp) {
            ListItem(
                headlineContent = { Text("Until I stop") },
                trailingContent = {
                    Switch(
                        checked = reliability.untilStopped,
                        onCheckedChange = { onReliability(reliability.copy(untilStopped = it)) },
                    )
                },
            )
            ListItem(
                headlineContent = { Text("Keep the phone awake") },
                trailingContent = {
                    Switch(
                        checked = reliability.keepAwake,
                        onCheckedChange = { onReliability(reliability.copy(keepAwake = it)) },
                    )
                },
            )
            ListItem(
                headlineContent = { Text("Notify answers") },
                trailingContent = {
                    Switch(
                        checked = reliability.notifyAnswers,
                        onCheckedChange = { onReliability(reliability.copy(notifyAnswers = it)) },
                    )
                },
            )
        }
        Text("Stop when the battery is low", color = TextLo, style = Ds.type.label)
        val batteryLabels = LowBatteryOption.OPTIONS.map { LowBatteryOption.label(it) }
        // A stored percentage not in OPTIONS highlights the first option without changing the
        // setting.
        val batteryIndex = LowBatteryOption.OPTIONS.indexOf(reliability.lowBatteryPct).coerceAtLeast(0)
        DsSegmentedControl(
            batteryLabels,
            batteryIndex,
            { i -> onReliability(reliability.copy(lowBatteryPct = LowBatteryOption.OPTIONS[i])) },
        )
        Text(LowBatteryOption.note(reliability.lowBatteryPct), color = TextLo, style = Ds.type.caption)

        Text("Mobile data", Modifier.semantics { heading() }, color = TextLo, style = Ds.type.label)
        DsInsetGroup(inset = 0.dp) {
            // The switch is the inverse of wifiOnly: on means uploads may use mobile data, so a
            // toggle stores the negation.
            ListItem(
                headlineContent = { Text("Upload on mobile data") },
                trailingContent = {
                    Switch(
                        checked = !data.wifiOnly,
                        onCheckedChange = { onData(data.copy(wifiOnly = !it)) },
                    )
                },
            )
        }
        Text("Audio quality", color = TextLo, style = Ds.type.label)
        val bitrateLabels = AudioBitrate.OPTIONS_KBPS.map { "$it kbps" }
        // Same fallback: an unknown bitrate highlights the first option.
        val bitrateIndex = AudioBitrate.OPTIONS_KBPS.indexOf(data.bitrateKbps).coerceAtLeast(0)
        DsSegmentedControl(
            bitrateLabels,
            bitrateIndex,
            { i -> onData(data.copy(bitrateKbps = AudioBitrate.OPTIONS_KBPS[i])) },
        )
        // The estimate uses the stored chunkSec even while Auto chunk length is chosen.
        Text(
            "At ${data.bitrateKbps} kbps with ${capture.chunkSec} s chunks: " +
                "${AudioBitrate.perHourText(data.bitrateKbps, capture.chunkSec)}.",
            color = TextLo,
            style = Ds.type.caption,
        )
        Text("Monthly mobile data cap", color = TextLo, style = Ds.type.label)
        DsChipRow(Modifier.fillMaxWidth()) {
            // A cap of 0 is labelled No cap. A positive cap also brings up the hold-at-cap switch
            // below.
            DataHub.CAP_OPTIONS_GB.forEach { gb ->
                FilterChip(
                    selected = data.capGb == gb,
                    onClick = { onData(data.copy(capGb = gb)) },
                    label = { Text(if (gb > 0) "$gb GB" else "No cap") },
                )
            }
        }
        if (data.capGb > 0) {
            DsInsetGroup(inset = 0.dp) {
                ListItem(
                    headlineContent = { Text("Hold uploads at the cap") },
                    trailingContent = {
                        Switch(
                            checked = data.capAutoPause,
                            onCheckedChange = { onData(data.copy(capAutoPause = it)) },
                        )
                    },
                )
            }
        } else {
            Text("No cap: the meter still counts, nothing is held back.", color = TextLo, style = Ds.type.caption)
        }
        DsInsetGroup(inset = 0.dp) {
            ListItem(
                headlineContent = { Text("Use the speaker") },
                trailingContent = {
                    Switch(
                        checked = capture.farField,
                        onCheckedChange = { onCapture(capture.copy(farField = it)) },
                    )
                },
            )
        }

        Text("When other audio plays", Modifier.semantics { heading() }, color = TextLo, style = Ds.type.label)
        DsInsetGroup(inset = 0.dp) {
            ListItem(
                headlineContent = { Text("Keep listening while media plays") },
                trailingContent = {
                    Switch(
                        checked = media.recordWhileMedia,
                        onCheckedChange = { onMedia(media.copy(recordWhileMedia = it)) },
                    )
                },
            )
        }
        // The resume delay applies only when listening pauses for media, so it is shown only while
        // that switch is off.
        if (!media.recordWhileMedia) {
            Text("Resume after media stops", color = TextLo, style = Ds.type.label)
            val resumeLabels = MediaPauseConfig.RESUME_OPTIONS_SEC.map { "$it s" }
            val resumeIndex = MediaPauseConfig.RESUME_OPTIONS_SEC.indexOf(media.resumeAfterSec).coerceAtLeast(0)
            DsSegmentedControl(
                resumeLabels,
                resumeIndex,
                { i -> onMedia(media.copy(resumeAfterSec = MediaPauseConfig.RESUME_OPTIONS_SEC[i])) },
            )
            Text(
                "Android lets this app see other apps' sound only as \"music is playing\". Quiet game or alarm sounds may not pause it.",
                color = TextLo,
                style = Ds.type.caption,
            )
        }
        Text(
            "While armed, the microphone is off and almost no battery is used. Android can refuse the microphone at the window start; then you get a \"Start listening?\" reminder (it can be a few minutes late). Stop always cancels the schedule.",
            color = TextLo,
            style = Ds.type.caption,
        )
        DsButton(
            "Battery: set to Unrestricted",
            onBattery,
            style = DsButtonStyle.Ghost,
            icon = DsIcons.Settings,
        )
        Text(batteryEstimateText(), color = TextLo, style = Ds.type.caption)
    }

    // Copied into a local so that the smart cast to non-null holds inside the dialog's lambdas.
    val which = timeDialog
    if (which != null) {
        // Values are minutes since midnight. For a stored 570, an unreadable entry falls back to
        // 570 / 60 = 9 and 570 % 60 = 30.
        val minutes = if (which == "start") schedule.startMin else schedule.endMin
        TimeDialog(
            if (which == "start") "Window starts" else "Window ends",
            clock24(minutes),
            { timeDialog = null },
            { text ->
                // An unreadable entry keeps the current time.
                val (hour, minute) = parseClock(text) ?: Pair(minutes / 60, minutes % 60)
                // Stored back as hour * 60 + minute, so 22:15 becomes 1335.
                if (which == "start") {
                    onSchedule(schedule.copy(startMin = hour * 60 + minute))
                } else {
                    onSchedule(schedule.copy(endMin = hour * 60 + minute))
                }
                timeDialog = null
            },
        )
    }
}

/**
 * Follows baseContext through the ContextWrapper chain until it finds an Activity. It returns null
 * when the chain ends at a non-wrapper, and the permission callbacks then treat a refusal as
 * Denied.
 */
private fun Context.activity(): Activity? {
    var context: Context = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}

/** A stopped card with an armed schedule reads as "needs start". */
fun displayState(ui: RecorderUi): RecState =
    if (!ui.running && ui.scheduleActive && ui.status.state == RecState.Stopped) {
        // For example, running false with scheduleActive true and a Stopped status gives
        // NeedsStart. If any one of the three differs, such as a Paused status, the status state
        // is returned as is.
        RecState.NeedsStart
    } else {
        ui.status.state
    }

/**
 * Opens this app's details page in system settings. FLAG_ACTIVITY_NEW_TASK allows starting it from
 * a non-Activity context, and runCatching turns a failed start into doing nothing.
 */
internal fun openAppSettings(context: Context) {
    runCatching {
        context.startActivity(
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.packageName),
            )
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        )
    }
}

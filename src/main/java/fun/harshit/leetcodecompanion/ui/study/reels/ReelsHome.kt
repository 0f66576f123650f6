/*
 * Provides the Daily Reels entry row and the full-screen reels UI. DailyReelsRow reads the reels
 * store, rebuilds a tile summary whenever the store's local version changes, and counts today's
 * finished items off the main thread. ReelsScreen builds one ReelsController, pauses it on
 * lifecycle pause or stop, on suspension and before leaving or opening another view, disposes it
 * with the composition, and picks the feed, preferences or review view from saved flags.
 * reelSurface gives the controller a TextureView to draw into, and ReelsHome paints the screen
 * over the activity, passing whether a problem is open.
 */
package `fun`.harshit.leetcodecompanion.ui.study.reels

import android.view.TextureView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.background
import androidx.compose.ui.input.pointer.pointerInput
import `fun`.harshit.leetcodecompanion.ui.bg
import androidx.compose.runtime.MutableState
import `fun`.harshit.leetcodecompanion.MainActivity
import `fun`.harshit.leetcodecompanion.ReelsScreenContent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import `fun`.harshit.core.ds.DsGroupRow
import `fun`.harshit.core.ds.DsNavBar
import `fun`.harshit.core.ds.LocalDsSnackbar
import `fun`.harshit.leetcodecompanion.study.reels.ReelError
import `fun`.harshit.leetcodecompanion.study.reels.ReelPrefs
import `fun`.harshit.leetcodecompanion.study.reels.ReelsStore
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import java.time.LocalDate

// Callback that opens the Reels screen; null unless a host provides one.
@Suppress("CompositionLocalAllowlist")
val LocalOpenReels = staticCompositionLocalOf<(() -> Unit)?> { null }

@Composable
fun DailyReelsRow(onClick: () -> Unit) {
    val ctx = LocalContext.current

    // Any Throwable while getting the store leaves it null; the producer then returns at once and
    // the row keeps its initial "Checking" subtitle.
    val store = remember {
        try {
            ReelsStore.get(ctx)
        } catch (t: Throwable) {
            null
        }
    }

    // Without a store, a remembered flow fixed at 0 is collected instead, so version never changes
    // and the producer runs only once.
    val version by (store?.local?.version ?: remember { MutableStateFlow(0) }).collectAsState()

    // version is the key, so each change cancels the running feed collection and starts a new one.
    val model by produceState(
        initialValue = ReelsTileModel("Checking today's reels", false),
        key1 = version,
    ) {
        val st = store ?: return@produceState

        try {
            st.feed().collect { result ->
                // Count today's reels already marked done, off the main thread.
                val doneCount = withContext(Dispatchers.IO) {
                    val feed = result.value ?: return@withContext 0

                    // A blank feed date falls back to the device's current date in LocalDate's
                    // yyyy-MM-dd text form, so done marks are looked up for today.
                    val today = feed.date.ifBlank { LocalDate.now().toString() }
                    val doneIds = st.local.doneToday(today)

                    // For example, five feed items with done ids holding two of them plus one id
                    // not in the feed give a count of 2.
                    feed.items
                        .count { item -> item.id in doneIds }
                }

                // The error is passed only when there is no feed and no refresh is running, so a
                // cached feed or a refresh in progress hides it.
                value = ReelsTile.model(
                    feed = result.value,
                    error = if (result.value == null && !result.refreshing) result.error else null,
                    done = doneCount,
                )
            }
        } catch (e: CancellationException) {
            // Cancellation from a version change must propagate; catching it below would wrongly
            // show "Could not load".
            throw e
        } catch (e: Exception) {
            value = ReelsTileModel("Could not load", false)
        }
    }

    DsGroupRow(
        title = "Daily Reels",
        subtitle = model.subtitle,
        leading = { Icon(Icons.Filled.PlayArrow, contentDescription = null) },
        chevron = true,
        onClick = onClick,
    )
}

@Composable
fun ReelsScreen(
    levelJump: (String) -> Unit,
    suspended: Boolean,
    onBack: () -> Unit,
) {
    // The application context is used so the remembered controller does not keep the activity's
    // context.
    val context = LocalContext.current.applicationContext
    val scope = rememberCoroutineScope()
    val snack = LocalDsSnackbar.current

    // The controller's callbacks are captured once at creation; these updated-state holders make
    // them call the latest levelJump and snackbar lambdas.
    val currentLevelJump by rememberUpdatedState(levelJump)

    val showInfo = remember(snack) {
        { message: String -> snack.say(message) }
    }

    val currentInfo by rememberUpdatedState(showInfo)

    // Saveable flags keep the open view and last review info across recreation.
    var prefsOpen by rememberSaveable { mutableStateOf(false) }
    var prefsExpanded by rememberSaveable { mutableStateOf(false) }
    var reviewOpen by rememberSaveable { mutableStateOf(false) }
    var lastInfo by rememberSaveable { mutableStateOf<String?>(null) }

    // A constructor failure of any kind yields null and switches to the fallback screen below.
    val controller = remember {
        try {
            ReelsController(
                context,
                scope,
                { id -> currentLevelJump(id) },
                { message -> currentInfo(message) },
            )
        } catch (e: Throwable) {
            null
        }
    }

    // Fallback: nav bar plus a generic error status with no actions; back goes straight to onBack.
    if (controller == null) {
        BackHandler { onBack() }

        Column(Modifier.fillMaxSize()) {
            DsNavBar(
                title = "Daily Reels",
                onBack = onBack,
                backLabel = "Study",
            )

            ReelsStatusView(
                ReelError.Other,
                true,
                ReelActions.None,
            )
        }
        return
    }

    // All actions delegate to the controller except these three, which pause playback before
    // leaving or covering the feed.
    val actions = remember(controller) {
        object : ReelActions by controller {
            override fun back() {
                controller.pause()
                onBack.invoke()
            }

            override fun openPrefs() {
                controller.pause()
                prefsOpen = true
            }

            override fun openReview() {
                controller.pause()
                reviewOpen = true
            }
        }
    }

    // The controller is disposed when the screen leaves composition.
    DisposableEffect(controller) {
        onDispose {
            controller.dispose()
        }
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Playback pauses on ON_PAUSE or ON_STOP; nothing here resumes it.
    DisposableEffect(lifecycle, controller) {
        val observer = LifecycleEventObserver { _, event ->
            if (
                event == Lifecycle.Event.ON_PAUSE ||
                event == Lifecycle.Event.ON_STOP
            ) {
                controller.pause()
            }
        }

        lifecycle.addObserver(observer)

        onDispose {
            lifecycle.removeObserver(observer)
        }
    }

    // Only a change to true pauses; turning suspended off does not resume.
    LaunchedEffect(suspended) {
        if (suspended) {
            controller.pause()
        }
    }

    // With prefs open, back closes prefs; with neither open, back leaves the screen; while review
    // is open neither handler here is enabled.
    BackHandler(
        enabled = prefsOpen && !reviewOpen,
        onBack = { prefsOpen = false },
    )

    BackHandler(
        enabled = !prefsOpen && !reviewOpen,
        onBack = { actions.back() },
    )

    val surface = reelSurface(controller)
    val state = controller.uiState()

    // Review wins over prefs when both flags are set.
    when {
        reviewOpen -> {
            ReviewFlow(
                lastInfo,
                { lastInfo = it },
                suspended,
                {
                    reviewOpen = false
                    // Closing review also clears the saved info so the next review starts without
                    // it.
                    lastInfo = null
                },
            )
        }

        prefsOpen -> {
            var info by remember { mutableStateOf(PrefsInfo()) }

            // Preference info is reloaded whenever pack states, the queue or prefs change.
            LaunchedEffect(state.packStates, state.queued, state.prefs) {
                info = controller.prefsInfo()
            }

            val pa = remember(controller) {
                object : PrefsActions {
                    override fun change(prefs: ReelPrefs) =
                        controller.updatePrefs(prefs)

                    override fun downloadPack() =
                        controller.downloadPack()

                    override fun removeDownloads() =
                        controller.removeDownloads()

                    override fun clearStream() =
                        controller.clearStream()

                    override fun clearRejected() =
                        controller.clearRejected()

                    override fun back() {
                        prefsOpen = false
                    }
                }
            }

            ReelsPrefsContent(
                state.prefs,
                info,
                pa,
                prefsExpanded,
                { prefsExpanded = it },
            )
        }

        else -> {
            ReelsFeedContent(
                state,
                actions,
                surface,
            )
        }
    }
}

/**
 * Returns a composable that attaches a new TextureView to the controller's host on creation and
 * detaches it on release; update keeps the screen awake only while the host reports playing.
 */
fun reelSurface(controller: ReelsController): @Composable (Modifier) -> Unit = { modifier ->
    AndroidView(
        factory = { surfaceContext ->
            TextureView(surfaceContext).also { view ->
                controller.host.attach(view)
            }
        },
        modifier = modifier,
        onRelease = { view ->
            controller.host.detach(view)
        },
        update = { view ->
            view.keepScreenOn = controller.host.snap.playing
        },
    )
}

/** MainActivity's reels, drawn over the tabs (covering them, for the eye and for taps) while [reelsOpen]; they pause while a problem is open over them. */
@Composable
fun ReelsHome(activity: MainActivity, reelsOpen: MutableState<Boolean>, modifier: Modifier) {
    // The background paints over what lies beneath; the Boolean passed in is true whenever
    // activity.openProblem is set.
    Box(modifier.background(bg).pointerInput(Unit) {}) { ReelsScreenContent(activity, reelsOpen)(activity.openProblem != null) }
}

/*
 * Builds the mock-interview screen in two states: a picker that searches for an unsolved problem,
 * and a running session with a countdown and an embedded coach conversation. pick fills the
 * saveable slug, and a non-null slug switches the page from the picker to the session. Clearing
 * the slug returns to the picker, and both ways back drop the stored coach session for that slug
 * first. The top-bar button and timer expiry both end the session the same way: they set ended and
 * send "[[END]]" through the controller that the coach tab shares.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.DsCentered
import `fun`.harshit.core.ds.DsDialog
import `fun`.harshit.core.ds.DsHint
import `fun`.harshit.core.ds.DsLoading
import `fun`.harshit.core.ds.DsTopBar
import `fun`.harshit.core.ds.LocalDsSnackbar
import `fun`.harshit.core.ds.TextLo
import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Mock interview: the problem statement is never shown. An AI interviewer talks you through the
// problem for 30 minutes, then gives a scorecard.

// Fixed 30-minute limit.
private const val LIMIT_SECONDS = 30 * 60

@Composable
fun InterviewPage(api: Api, onOpen: (String) -> Unit) {
    val scope = rememberCoroutineScope()
    val snack = LocalDsSnackbar.current
    var slug by rememberSaveable { mutableStateOf<String?>(null) }
    var difficulty by rememberSaveable { mutableStateOf<String?>(null) } // null = adaptive to their practice rating
    var busy by remember { mutableStateOf(false) }

    // Marks the page busy and records the difficulty before any network call. It drops the coach
    // session for any slug already chosen, then runs the search in the composition's coroutine
    // scope.
    fun pick(d: String?) {
        busy = true
        difficulty = d
        slug?.let { CoachSessions.drop(it, true) }
        scope.launch {
            try {
                // A failed rating fetch becomes null instead of an error, so the search falls back
                // to no rating filter.
                val rating = runCatching { api.fetch("/actions/rating-v2").int("practiceRating") }.getOrNull()
                val query = buildList {
                    add("solved=false"); add("sort=most_asked"); add("limit=40")
                    when {
                        d != null -> add("difficulty=$d")
                        // An explicit difficulty takes priority. With no difficulty and a rating
                        // of 1500, the query asks for ratingMin=1380 and ratingMax=1620. If both
                        // are null, only the three base filters are sent.
                        rating != null -> { add("ratingMin=${rating - 120}"); add("ratingMax=${rating + 120}") }
                    }
                }.joinToString("&")
                val list = api.fetch("/actions/problems/search?$query").arr("items")
                // One of up to 40 results is picked at random, and its session is dropped before
                // it becomes the slug. If the list is empty or the item has no titleSlug, a
                // snackbar appears and slug stays null.
                slug = list.randomOrNull()?.str("titleSlug")?.also { CoachSessions.drop(it, true) }
                    ?: run { snack.say("Couldn't find a problem. Try another difficulty."); null }
            } catch (e: CancellationException) {
                // Rethrowing cancellation lets the coroutine stop when the scope is cancelled;
                // otherwise the generic catch below would swallow it. In that case busy is not
                // reset.
                throw e
            } catch (e: Exception) {
                snack.say(friendlyError(e, "find a problem"))
            }
            // This runs after both success and a handled failure, which re-enables the picker
            // buttons.
            busy = false
        }
    }

    // slug is a delegated property and cannot be smart-cast, so this local copy is what becomes a
    // non-null String after the check below.
    val current = slug
    // The picker is vertically centered and readable-width.
    if (current == null) {
        Column(Modifier.fillMaxSize()) {
            DsTopBar("Mock interview")
            DsCentered(Modifier.verticalScroll(rememberScrollState()).padding(horizontal = Ds.space.l)) {
                Column(verticalArrangement = Arrangement.spacedBy(Ds.space.m)) {
                    Text("An AI interviewer reads you a problem out loud. Think aloud, ask questions, propose an approach, talk through complexity and edge cases. 30 minutes, then a scorecard. You won't see the statement, like the real thing.", color = TextLo, style = Ds.type.body)
                    DsHint("Your phone listens automatically after each question. You may be asked to allow the microphone and speech service.")
                    DsButton("Pick one at my level", { pick(null) }, Modifier.fillMaxWidth(), enabled = !busy)
                    Row(horizontalArrangement = Arrangement.spacedBy(Ds.space.s)) {
                        listOf("Easy", "Medium", "Hard").forEach { d ->
                            DsButton(d, { pick(d) }, Modifier.weight(1f), DsButtonStyle.Tonal, enabled = !busy)
                        }
                    }
                    if (busy) DsLoading(label = "Finding a problem at your level...")
                }
            }
        }
        // The early return means the picker and the session are never composed together.
        return
    }

    // Keyed on the slug, so each new problem gets its own deadline, now plus 1,800,000 ms. Because
    // it is saveable, recreating the screen keeps the original deadline instead of restarting the
    // clock.
    val endsAt by rememberSaveable(current) { mutableLongStateOf(System.currentTimeMillis() + LIMIT_SECONDS * 1000L) }
    var ended by rememberSaveable(current) { mutableStateOf(false) }
    var leaving by rememberSaveable { mutableStateOf(false) }
    // Hoisted so the End button can finish the interview itself.
    val controller = remember(current) { CoachController() }
    // Leaving a running interview asks first; a finished one is dropped right away.
    val back: () -> Unit = {
        if (ended) {
            CoachSessions.drop(current, true)
            slug = null
        } else {
            leaving = true
        }
    }
    // The system back gesture runs the same logic as the top-bar back arrow.
    BackHandler(onBack = back)
    Column(Modifier.fillMaxSize()) {
        // The screen is marked ended before the end marker is sent. If the controller's send is
        // still null, the safe call skips sending but the screen still shows as finished.
        DsTopBar(if (ended) "Interview finished" else "Interview in progress", onBack = back, actions = {
            if (!ended) DsButton("End & score", { ended = true; controller.send?.invoke("[[END]]", false) })
            else DsButton("Open problem", { onOpen(current) }, style = DsButtonStyle.Tonal)
        })
        Box(Modifier.padding(horizontal = Ds.space.l)) {
            if (ended) {
                // The slug is shown with hyphens turned into spaces, so "two-sum" reads "two sum".
                Text("Problem: ${current.replace('-', ' ')}", color = TextLo, style = Ds.type.label)
            } else {
                InterviewTimer(endsAt, ended, difficulty, { ended = true; controller.send?.invoke("[[END]]", false) })
            }
        }
        Box(Modifier.weight(1f)) {
            CoachTab(api, current, "interview", true, controller)
        }
    }
    // Dismissing or choosing Stay only closes the dialog. Leave drops the session and clears the
    // slug, exactly as backing out of a finished interview does.
    if (leaving) {
        DsDialog(
            "Leave the interview?",
            { leaving = false },
            "Leave",
            {
                leaving = false
                CoachSessions.drop(current, true)
                slug = null
            },
            "Stay",
            "The conversation and the timer are lost and you will not get a scorecard. Use End & score instead to finish properly.",
            true
        )
    }
}

@Composable
private fun InterviewTimer(endsAt: Long, ended: Boolean, difficulty: String?, onExpire: () -> Unit) {
    // now starts at composition time and only advances inside the loop below.
    var now by remember { mutableLongStateOf(System.currentTimeMillis()) }
    val lifecycleOwner = LocalLifecycleOwner.current
    val expire by rememberUpdatedState(onExpire)
    // Only ticks while the screen is resumed, so the auto-end can't fire in the background.
    LaunchedEffect(endsAt, ended) {
        if (ended) return@LaunchedEffect
        // The ticking loop is cancelled whenever the screen drops below RESUMED and restarts on
        // resume, so now is refreshed as soon as the screen returns.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            while (true) {
                now = System.currentTimeMillis()
                if (now >= endsAt) {
                    expire()
                    // expire sets ended, which restarts this effect with ended true, so a later
                    // resume does not call expire again.
                    return@repeatOnLifecycle
                }
                delay(1000)
            }
        }
    }
    // Example: with 90,500 ms left this gives 90 s, shown as "1:30 left · Medium". Once past the
    // deadline it clamps to "0:00".
    val secsLeft = ((endsAt - now) / 1000).coerceAtLeast(0L)
    Text("%d:%02d left  ·  ${difficulty ?: "your level"}".format(secsLeft / 60, secsLeft % 60), color = TextLo, style = Ds.type.label)
}

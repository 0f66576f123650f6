/*
 * Builds the coaching chat screen: a streamed conversation with a server-side coach about one
 * problem, with optional spoken replies and a voice loop. Messages, busy, status and retry live in
 * a session object from CoachSessions keyed by slug and interview mode, so they outlive this
 * composable; the input text, mode and toggles are saveable state reset per slug. send adds the
 * user message and an empty assistant placeholder, streams pieces from api.chat into that
 * placeholder, and passes whole sentences to the speech engine. In hands-free mode the engine's
 * "final" utterance reopens the speech recogniser, and the recognised text goes back into send.
 * Bubble renders each message and splits fenced code out, and speakable strips markdown before
 * text is spoken.
 */
package `fun`.harshit.leetcodecompanion.ui

import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsAdaptiveScope
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.DsChip
import `fun`.harshit.core.ds.DsChipRow
import `fun`.harshit.core.ds.DsField
import `fun`.harshit.core.ds.DsIconButton
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.DsSwitchRow
import `fun`.harshit.core.ds.Line
import `fun`.harshit.core.ds.TextLo
import `fun`.harshit.core.ds.VioletDeep
import `fun`.harshit.leetcodecompanion.data.Api
import `fun`.harshit.leetcodecompanion.data.ApiException
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.input.ImeAction
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Hand the problem to the Claude app instead of the in-app chat. If the app is missing, the
 * prompt is copied to the clipboard and claude.ai is opened in a browser instead.
 */
private suspend fun discussInClaudeApp(api: Api, slug: String, ctx: Context, status: (Status?) -> Unit) {
    // Each missing field has a fallback: the title falls back to the slug, the difficulty to "?",
    // and the statement and examples to empty text, so only a failed fetch reaches the outer
    // catch.
    try {
        // The starter document is requested with lang=cpp; only its title, difficulty, statement,
        // example and topic fields are read here.
        val starter = api.fetch("/actions/problem/$slug/starter?lang=cpp")
        // trim('"') removes quote characters at both ends of each element's text, so an element
        // that prints as "Array" with quotes is listed as Array.
        val topics = starter.arr("topicTags").joinToString(", ") { it.toString().trim('"') }
        val title = starter.str("title") ?: slug
        val difficulty = starter.str("difficulty") ?: "?"
        val statement = starter.str("statement") ?: ""
        val examples = starter.str("exampleTestcases") ?: ""

        // The last line uses append rather than appendLine, so the prompt has no trailing newline.
        val prompt = buildString {
            appendLine("You are my Socratic coding-interview coach. I am practising this LeetCode problem and I will talk it through by voice. I do NOT want to write code right now.")
            appendLine()
            appendLine("Problem: $title ($difficulty)")
            appendLine("Topics: $topics")
            appendLine()
            appendLine("Statement:")
            appendLine(statement)
            appendLine()
            appendLine("Example inputs:")
            appendLine(examples)
            appendLine()
            append("Rules: do not reveal a full solution unless I ask. First ask me to explain my approach, then judge it for correctness, edge cases and time/space complexity. If I am stuck, give hints in levels. Keep every reply short enough to be spoken aloud. Begin by asking me to explain how I would approach it.")
        }
        // This inner try turns only ActivityNotFoundException into the fallback path; any other
        // failure still reaches the outer catch and becomes an error status.
        val sent = try {
            // setPackage limits the share to that one app. FLAG_ACTIVITY_NEW_TASK is needed when
            // ctx is not an Activity context.
            ctx.startActivity(
                Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, prompt)
                    .setPackage("com.anthropic.claude")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
        if (sent) {
            // A null status clears any earlier message once the share has started.
            status(null)
        } else {
            // The prompt is copied before the browser is opened, so it stays on the clipboard even
            // when no browser can handle the link.
            val cm = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cm.setPrimaryClip(ClipData.newPlainText("prompt", prompt))
            // The Boolean from startSafely decides both the wording and the ok flag of the status
            // below.
            val opened = ctx.startSafely(Intent(Intent.ACTION_VIEW, Uri.parse("https://claude.ai/new")))
            status(
                Status(
                    if (opened) "Claude app not found. The prompt is copied: paste it into claude.ai."
                    else "Claude app not found and no browser either. The prompt is copied.",
                    ok = opened,
                ),
            )
        }
    } catch (e: CancellationException) {
        throw e // let the screen's scope unwind; swallowing this breaks structured concurrency
    } catch (e: Exception) {
        // Fetch and network failures land here and are shown through friendlyMsg.
        status(Status(friendlyMsg(e), ok = false))
    }
}

@Composable
private fun Bubble(msg: ChatMsg, modifier: Modifier = Modifier) {
    // Only the "user" role is drawn on the right in the accent colour; every other role is drawn
    // on the left.
    val mine = msg.role == "user"
    Row(
        modifier.fillMaxWidth(),
        horizontalArrangement = if (mine) Arrangement.End else Arrangement.Start
    ) {
        Column(
            modifier = Modifier
                .widthIn(max = DsAdaptiveScope.pageMaxWidth)
                .background(if (mine) VioletDeep else Line, Ds.shape.large)
                .padding(Ds.space.m)
                .clearAndSetSemantics {
                    // This replaces the semantics of the children, so a screen reader reads one
                    // label; an empty streaming reply is read as "Coach: typing".
                    contentDescription = (if (mine) "You: " else "Coach: ") + msg.text.ifBlank { "typing" }
                },
            verticalArrangement = Arrangement.spacedBy(Ds.space.s)
        ) {
            // A blank message is the placeholder for a reply that has not streamed yet, so an
            // ellipsis is shown.
            if (msg.text.isBlank()) {
                Text("\u2026", color = TextLo, style = Ds.type.body)
            }
            // Odd segments between ``` fences are code blocks; their first line names the language.
            msg.text.split("```").forEachIndexed { index, part ->
                if (index % 2 == 1) {
                    // Example: "a```kotlin\nval x\n```b" splits into "a", "kotlin\nval x\n" and
                    // "b"; the middle part becomes code "val x" with language "kotlin". A fenced
                    // part with no newline is shown whole as code, with a null language.
                    CodeBlock(
                        part.substringAfter('\n').trimEnd('\n'),
                        if ('\n' in part) part.substringBefore('\n').trim() else null,
                        Modifier.fillMaxWidth()
                    )
                } else if (part.isNotBlank()) {
                    // Prose segments are trimmed, and blank ones, such as the empty text before a
                    // leading fence, are skipped.
                    Text(part.trim(), style = Ds.type.body)
                }
            }
        }
    }
}

@Composable
fun CoachTab(
    api: Api,
    slug: String,
    name: String = "coach",
    interview: Boolean = false,
    controller: CoachController? = null
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // remember is keyed on slug and interview, so a new problem or mode picks up its own session,
    // and the session's list and flags persist across recompositions.
    val session = remember(slug, interview) { CoachSessions.get(slug, interview) }
    // These are delegated to the session's properties, so assigning busy, status or retry writes
    // straight into the shared session.
    var busy by session::busy
    var status by session::status
    var retry by session::retry
    val msgs = session.msgs
    var input by rememberSaveable(slug) { mutableStateOf("") }
    var mode by rememberSaveable(slug) { mutableStateOf(name) }
    // Interview mode starts with read-aloud and hands-free switched on.
    var readAloud by rememberSaveable(slug) { mutableStateOf(interview) }
    var handsFree by rememberSaveable(slug) { mutableStateOf(interview) }
    // Cleared when the tab leaves composition so late replies are not spoken.
    val alive = remember { booleanArrayOf(true) }
    DisposableEffect(Unit) {
        onDispose { alive[0] = false }
    }
    // The speech listener is created once, so it reads handsFree through this updated state rather
    // than through a value captured at creation time.
    val handsFreeNow by rememberUpdatedState(handsFree)
    val listState = rememberLazyListState()
    var tts by remember { mutableStateOf<TextToSpeech?>(null) }
    // Utterance callbacks arrive off the main thread; work that launches the recogniser is posted
    // to the main looper through this handler.
    val main = remember { Handler(Looper.getMainLooper()) }
    // The listener calls whatever lambda is stored here; it is reassigned on every composition
    // below, so the latest listen is used.
    var listenAgain by remember { mutableStateOf<() -> Unit>({}) }

    DisposableEffect(Unit) {
        // engine is declared before it is constructed so the init callback can refer to it. tts is
        // set only on SUCCESS, so until then, or if init fails, the tts?. calls do nothing.
        var engine: TextToSpeech? = null
        engine = TextToSpeech(context) { code ->
            if (code == TextToSpeech.SUCCESS) {
                engine?.setLanguage(Locale.getDefault())
                engine?.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                    override fun onStart(utteranceId: String?) {}

                    // Only the utterance tagged "final" reopens the mic; "part" utterances
                    // finishing does nothing.
                    override fun onDone(utteranceId: String?) {
                        // In hands-free mode the mic reopens once the whole reply has been read.
                        if (utteranceId == "final" && handsFreeNow) {
                            main.post { listenAgain() }
                        }
                    }

                    @Deprecated("Deprecated in Java")
                    override fun onError(utteranceId: String?) {}
                })
                tts = engine
            }
        }
        // Leaving composition stops any speech and releases the engine.
        onDispose {
            engine?.stop()
            engine?.shutdown()
        }
    }

    LaunchedEffect(slug) {
        // The flag is set before the request, so a second run of this effect for the same session
        // does not load the history twice.
        if (session.historyLoaded) return@LaunchedEffect
        session.historyLoaded = true
        try {
            // An interview does not load history; it resets the server-side interview chat, and
            // runCatching ignores any failure of that reset.
            if (interview) {
                runCatching { api.chatReset(slug, "interview") }
            } else {
                // Server history is appended in order as messages with the roles the server
                // returned.
                for ((role, text) in api.chatHistory(slug)) {
                    msgs.add(ChatMsg(role, text))
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: ApiException) {
            // A 404 means there is no history yet, so no error is shown. Other failures show an
            // error.
            status = if (e.code == 404) null else Status(friendlyMsg(e), false)
        } catch (e: Exception) {
            status = Status(friendlyMsg(e), false)
        }
    }

    // The keys include the length of the last message, so the list follows a reply as it streams,
    // and retry, so the list also scrolls when the retry item appears.
    LaunchedEffect(msgs.size, msgs.lastOrNull()?.text?.length, retry) {
        if (msgs.isNotEmpty()) {
            // The index counts every list item, including the intro and retry items;
            // coerceAtLeast(0) guards against a layout that has no items yet.
            listState.animateScrollToItem((listState.layoutInfo.totalItemsCount - 1).coerceAtLeast(0))
        }
    }

    fun send(text: String, visible: Boolean = true) {
        val t = text.trim()
        // Blank text is ignored, and so is any call while busy, so at most one request is in
        // flight per session.
        if (t.isEmpty() || busy) return
        input = ""
        status = null
        retry = null
        busy = true
        tts?.stop()
        // A hidden user message is sent to the server but never drawn; the empty assistant entry
        // is the placeholder that the stream fills.
        msgs.add(ChatMsg("user", t, !visible))
        msgs.add(ChatMsg("assistant", ""))
        // dropLast(1) removes only the empty placeholder, so the history includes the new user
        // message.
        val history = msgs.dropLast(1).map { it.role to it.text }
        val spoken = StringBuilder()
        // The placeholder's id ties stream pieces and error cleanup to this reply; if the list has
        // been cleared or changed, later pieces are dropped.
        val myReply = msgs.last().id

        // Speaks whole sentences as they arrive; on the final call speaks whatever is left.
        fun flushSentences(isFinal: Boolean) {
            // Nothing is spoken while read-aloud is off or after the tab has left composition.
            if (!readAloud || !alive[0]) return
            val cut = if (isFinal) {
                spoken.length
            } else {
                // Example: with "Good. Now what" buffered, the last '.' is at index 4, so cut is
                // 5, "Good." is spoken and " Now what" is kept. With no terminator, cut is 0 and
                // nothing is spoken.
                spoken.indexOfLast { it == '.' || it == '?' || it == '!' || it == '\n' } + 1
            }
            if (cut <= 0) return
            val chunk = speakable(spoken.substring(0, cut)).trim()
            spoken.delete(0, cut)
            if (chunk.isNotEmpty()) {
                // QUEUE_ADD keeps the chunks in order; the "final" tag is what the onDone listener
                // waits for.
                tts?.speak(chunk, TextToSpeech.QUEUE_ADD, null, if (isFinal) "final" else "part")
            } else if (isFinal && handsFreeNow) {
                main.post { listenAgain() }
            }
        }

        // The request runs in the session's scope, not this composable's scope; the New chat
        // button cancels it by cancelling that scope's child jobs.
        session.scope.launch {
            try {
                api.chat(slug, history, mode) { piece ->
                    msgs.lastOrNull()?.takeIf { it.id == myReply }?.let { last ->
                        msgs[msgs.lastIndex] = ChatMsg("assistant", last.text + piece, id = last.id)
                        spoken.append(piece)
                        flushSentences(false)
                    }
                }
                // After the stream ends, the rest of the buffer is spoken and tagged "final".
                flushSentences(true)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Only the empty or partial reply is removed; the user's message stays visible so
                // Retry can replace it.
                if (msgs.isNotEmpty() && msgs.last().id == myReply) {
                    msgs.removeAt(msgs.lastIndex)
                }
                // A 404 offers no retry. Any other failure stores the trimmed text and visibility
                // for the Retry button.
                if ((e as? ApiException)?.code == 404) {
                    status = Status("The coach isn't available on the server yet.", false)
                } else {
                    status = Status(friendlyMsg(e), false)
                    retry = t to visible
                }
            }
            // busy is cleared after success or a handled failure; cancellation skips this line,
            // and New chat resets busy itself.
            busy = false
        }
    }

    val speechLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val heard = result.data?.getStringArrayListExtra("android.speech.extra.RESULTS")?.firstOrNull()
        if (!heard.isNullOrBlank()) {
            send(heard)
        } else {
            // An empty or cancelled result switches hands-free off, which stops the speak-listen
            // loop.
            handsFree = false
        }
    }

    fun listen() {
        try {
            // This is RecognizerIntent.ACTION_RECOGNIZE_SPEECH with the free-form language model
            // and an on-screen prompt.
            speechLauncher.launch(
                Intent("android.speech.action.RECOGNIZE_SPEECH")
                    .putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form")
                    .putExtra("android.speech.extra.PROMPT", "Talk it through")
            )
        } catch (e: ActivityNotFoundException) {
            // Without a recogniser app, hands-free is switched off so the loop does not keep
            // trying.
            status = Status("This phone has no speech recogniser app.", false)
            handsFree = false
        }
    }

    // This local function shadows the top-level one of the same name inside CoachTab; the button
    // below calls this one, which shares whatever text api.unquoteElement returns.
    fun discussInClaudeApp() {
        status = Status("Preparing the problem...")
        scope.launch {
            try {
                val prompt = api.unquoteElement(slug)
                status = null
                context.startActivity(
                    Intent("android.intent.action.SEND")
                        .setType("text/plain")
                        .putExtra("android.intent.extra.TEXT", prompt)
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                status = Status(friendlyMsg(e), false)
            }
        }
    }

    // listenAgain is reassigned on every composition, so the speech listener always calls the
    // current listen.
    listenAgain = { listen() }

    // This is also set on every composition, so outside code that holds the controller sends
    // through the current send, with the visibility flag it chooses.
    controller?.send = { text, visible -> send(text, visible) }

    // An interview opens with a hidden kickoff message so the coach speaks first.
    LaunchedEffect(slug, interview) {
        // session.started makes the "[[START]]" kickoff go out once per session; it is sent
        // hidden, so it never shows as a bubble.
        if (interview && !session.started) {
            session.started = true
            send("[[START]]", false)
        }
    }

    Column(
        Modifier
            .fillMaxSize()
            .imePadding()
            .padding(horizontal = Ds.space.m)
    ) {
        // The share button and mode chips appear only outside interview mode.
        if (!interview) {
            DsButton(
                "Discuss in the Claude app (uses your Pro plan)",
                { discussInClaudeApp() },
                Modifier.fillMaxWidth().padding(top = Ds.space.xs),
                DsButtonStyle.Tonal
            )
            DsChipRow(Modifier.padding(vertical = Ds.space.xs)) {
                // Only one chip exists, so mode can be set only to "coach" from here; it starts as
                // name.
                DsChip("Coach", mode == "coach", { mode = "coach" })
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Turning read-aloud off also stops speech and turns hands-free off, since hands-free
            // depends on replies being read.
            DsSwitchRow("Read replies aloud", readAloud, { on ->
                readAloud = on
                if (!on) {
                    tts?.stop()
                    handsFree = false
                }
            }, Modifier.weight(1f))
            DsSwitchRow("Hands-free", handsFree, { on ->
                handsFree = on
                // Hands-free forces read-aloud on. It opens the mic at once only when idle; during
                // a reply, the "final" utterance reopens it.
                if (on) {
                    readAloud = true
                    if (!busy) {
                        listen()
                    }
                }
            }, Modifier.weight(1f))
            DsIconButton(
                {
                    // Only the scope's child jobs, such as streaming requests, are cancelled; the
                    // session scope stays usable for the next send.
                    session.scope.coroutineContext[Job]?.children?.forEach { it.cancel() }
                    tts?.stop()
                    msgs.clear()
                    retry = null
                    status = null
                    busy = false
                    // The server-side reset runs in this screen's scope, and any failure is
                    // ignored.
                    scope.launch {
                        runCatching { api.chatReset(slug, if (interview) "interview" else "coach") }
                    }
                },
                "New chat",
                icon = DsIcons.refresh
            )
        }
        // Hidden messages, such as the interview kickoff, are filtered out before display.
        val shown = msgs.filter { !it.hidden }
        LazyColumn(
            Modifier.weight(1f).fillMaxWidth(),
            state = listState,
            verticalArrangement = Arrangement.spacedBy(Ds.space.s)
        ) {
            // The intro shows only when the session has no messages at all, hidden ones included,
            // and only outside interview mode.
            if (msgs.isEmpty() && !interview) {
                item("intro") {
                    Column(verticalArrangement = Arrangement.spacedBy(Ds.space.xs)) {
                        Text("Ask the coach anything about this problem.", color = TextLo, style = Ds.type.body)
                        DsButton(
                            "Give me a hint",
                            { send("Give me a hint.") },
                            Modifier.fillMaxWidth(),
                            DsButtonStyle.Tonal
                        )
                    }
                }
            }
            // Keying by id keeps an item stable while its text is replaced during streaming.
            items(shown, key = { it.id }) { msg ->
                Bubble(msg)
            }
            // While a retry is pending, the status is drawn inside the list next to the Retry
            // button.
            retry?.let { pending ->
                item("retry") {
                    Column(verticalArrangement = Arrangement.spacedBy(Ds.space.xs)) {
                        StatusLine(status, Modifier)
                        DsButton(
                            "Retry",
                            {
                                // The failed question is still shown; drop it before sending it again.
                                if (msgs.lastOrNull()?.role == "user") {
                                    // The user message is removed because send adds it again.
                                    msgs.removeAt(msgs.lastIndex)
                                }
                                retry = null
                                send(pending.first, pending.second)
                            },
                            Modifier,
                            DsButtonStyle.Tonal
                        )
                    }
                }
            }
        }
        // The lower status line is hidden while a retry is pending, so the same status is not
        // shown twice.
        if (retry == null) {
            StatusLine(status, Modifier.padding(vertical = Ds.space.xs))
        }
        Row(
            Modifier.fillMaxWidth().padding(vertical = Ds.space.s),
            horizontalArrangement = Arrangement.spacedBy(Ds.space.xs),
            verticalAlignment = Alignment.Bottom
        ) {
            DsIconButton(
                { listen() },
                "Speak your answer",
                enabled = !busy,
                icon = DsIcons.mic
            )
            // ImeAction.Default lets the keyboard's enter key insert newlines rather than send the
            // message.
            DsField(
                input,
                { input = it },
                Modifier.weight(1f),
                placeholder = "Type or tap the mic",
                maxLines = 4,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Default)
            )
            // Send is enabled only when no reply is in progress and the input has text.
            DsIconButton(
                { send(input) },
                if (busy) "Waiting for the reply" else "Send",
                enabled = !busy && input.isNotBlank(),
                tonal = true,
                icon = DsIcons.send
            )
        }
    }
}

// Strips markdown so the text-to-speech engine reads plain prose.
private fun speakable(part: String): String {
    // The order of these steps matters: fenced blocks must go before single backticks are handled,
    // or the inline rule would remove the fence marks and read the code aloud.
    var input = part
    // The non-greedy match keeps two separate code blocks from being merged into one replacement.
    input = Pattern.compile("```[\\s\\S]*?```").matcher(input).replaceAll(" (code omitted) ")
    // Inline code keeps its text: "`i < n`" is read as "i < n".
    input = Pattern.compile("`([^`]*)`").matcher(input).replaceAll("$1")
    // Runs of *, _, # and > are removed everywhere, so "max_len" becomes "maxlen".
    input = Pattern.compile("[*_#>]+").matcher(input).replaceAll("")
    // Links keep only their label: "[docs](x)" becomes "docs".
    input = Pattern.compile("\\[([^]]*)]\\([^)]*\\)").matcher(input).replaceAll("$1")
    return input
}

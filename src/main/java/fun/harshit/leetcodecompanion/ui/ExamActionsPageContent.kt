/*
 * Renders the exam page as one lazy list and drives two confirmation dialogs that call the exam
 * API. The setup values and dialog flags are saveable state, so they survive recreation; the
 * result status is only remembered. Tapping start or finish just raises a flag. The API call runs
 * in a coroutine only after the dialog is confirmed, and its outcome is written to status, which
 * is passed to the setup card.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsDialog
import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonElement

/** Exam page body: setup section, open exams and the start/finish confirmations. */
@Composable
internal fun ExamActionsPageContent(api: Api, exams: JsonElement) {
    val scope = rememberCoroutineScope()
    // Defaults of two problems and 45 minutes are the values shown in the start dialog body and
    // sent to createExam.
    var problemCount by rememberSaveable { mutableIntStateOf(2) }
    var minutes by rememberSaveable { mutableIntStateOf(45) }
    var status by remember { mutableStateOf<Status?>(null) }
    var confirmStart by rememberSaveable { mutableStateOf(false) }
    // Non-null while the finish dialog is open, holding the id that the exam row passed to
    // onFinish.
    var finishingExamId by rememberSaveable { mutableStateOf<String?>(null) }

    // Only exams that are running or waiting to be started are listed.
    val open = exams.items().filter { it.str("status") == "active" || it.str("status") == "pending" }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = listPadding(),
        verticalArrangement = Arrangement.spacedBy(Ds.space.m),
    ) {
        item(key = "setup") {
            ExamSetupCard(
                problemCount = problemCount,
                onProblemCount = { problemCount = it },
                minutes = minutes,
                onMinutes = { minutes = it },
                status = status,
                onStart = { confirmStart = true },
            )
        }
        // The in-progress header is added only when at least one open exam exists.
        if (open.isNotEmpty()) {
            item(key = "inprog", content = ComposableSingletons.Hub.lambda2)
        }
        // Keys get an e prefix so they cannot clash with the setup and inprog keys in the same
        // list.
        items(open.keyed("id"), key = { "e${it.first}" }) { (_, exam) ->
            ExamRow(exam, onFinish = { finishingExamId = it })
        }
    }

    if (confirmStart) {
        DsDialog(
            "Start a timed exam?",
            { confirmStart = false },
            "Start",
            {
                // The flag is cleared before launching, so the dialog closes while the request is
                // still running.
                confirmStart = false
                scope.launch {
                    // A response with an error field becomes a failure status carrying that text;
                    // any other response counts as success.
                    status = try {
                        val res = api.createExam(problemCount, minutes)
                        val error = res.str("error")
                        if (error != null) Status(error, false) else Status("Exam created", true)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        Status(friendlyMsg(e), false)
                    }
                }
            },
            body = "$problemCount problems, $minutes minutes. It is created now and the clock starts when you begin it on your PC.",
        )
    }

    // Copied to a local val so the non-null smart cast still holds inside the lambdas after
    // finishingExamId is reset.
    val finishingId = finishingExamId
    if (finishingId != null) {
        DsDialog(
            "Finish this exam?",
            { finishingExamId = null },
            "Finish",
            {
                // Cleared first so the dialog closes; the captured finishingId still supplies the
                // id for the request.
                finishingExamId = null
                scope.launch {
                    status = try {
                        val res = api.finishExam(finishingId)
                        val error = res.str("error")
                        if (error != null) Status(error, false) else Status("Exam finished", true)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        Status(friendlyMsg(e), false)
                    }
                }
            },
            body = "It will be graded now. This cannot be undone.",
            danger = true,
        )
    }
}

package `fun`.harshit.leetcodecompanion.ambient

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import java.time.ZoneId
import java.util.concurrent.TimeUnit

/**
 * Local reminders for the listening window: a "Start listening?" prompt at the window start and a
 * note when the window passed without listening. Each is one unique [PromptWorker] run, scheduled
 * from [RecPrompts.plan] and re-armed by the worker after it fires.
 */
object RecorderPrompts {
    const val START_ID = 4103
    const val NOTE_ID = 4104

    private val KINDS = listOf(PromptAction.StartPrompt, PromptAction.MissedNote)

    private fun work(kind: PromptAction) = "recorder-prompt-${kind.name}"

    fun rearm(ctx: Context) {
        val c = ctx.applicationContext
        val prefs = RecorderPrefs(c)
        val now = System.currentTimeMillis()
        val schedule = prefs.schedule
        // With the reminder switched off only the missed-window note stays.
        val alarms = RecPrompts.plan(schedule, prefs.scheduleActive, now, ZoneId.systemDefault())
            .filter { schedule.remind || it.kind != PromptAction.StartPrompt }
        val wm = WorkManager.getInstance(c)
        for (kind in KINDS) {
            val alarm = alarms.firstOrNull { it.kind == kind }
            if (alarm == null) {
                wm.cancelUniqueWork(work(kind))
                continue
            }
            wm.enqueueUniqueWork(
                work(kind),
                ExistingWorkPolicy.REPLACE,
                OneTimeWorkRequestBuilder<PromptWorker>()
                    .setInitialDelay((alarm.atMs - now).coerceAtLeast(0L), TimeUnit.MILLISECONDS)
                    .setInputData(workDataOf("kind" to kind.name))
                    .build(),
            )
        }
    }

    /** Stop cancels the schedule: no more prompts, and any shown one goes away. */
    fun cancel(ctx: Context) {
        val c = ctx.applicationContext
        val wm = WorkManager.getInstance(c)
        for (kind in KINDS) wm.cancelUniqueWork(work(kind))
        RecorderNotes.cancel(c, START_ID)
        RecorderNotes.cancel(c, NOTE_ID)
    }

    fun postStartPrompt(ctx: Context) {
        RecorderNotes.post(
            ctx.applicationContext, START_ID, "Start listening?",
            "Your listening window has started. Tap to start listening.", start = true,
        )
    }

    fun postNote(ctx: Context, text: String) {
        RecorderNotes.post(ctx.applicationContext, NOTE_ID, "Listening window missed", text, start = false)
    }
}

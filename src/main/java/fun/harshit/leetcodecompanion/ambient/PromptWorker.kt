/*
 * Background job that reads the "kind" input and, only while the schedule is active, either posts
 * a start prompt or posts a missed-listening note. Both choices are delegated to RecPrompts, which
 * returns a PromptAction, and a post happens only when the matching action comes back.
 */
package `fun`.harshit.leetcodecompanion.ambient

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import java.time.ZoneId

class PromptWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val ctx = applicationContext
        val prefs = RecorderPrefs(ctx)
        val now = System.currentTimeMillis()
        val zone = ZoneId.systemDefault()
        val sched = prefs.schedule
        if (prefs.scheduleActive) {
            // A missing or unknown kind posts nothing but still reaches rearm.
            when (inputData.getString("kind")) {
                "StartPrompt" -> if (RecPrompts.onStartFired(
                        serviceListeningOrArmed = RecorderService.running,
                        inside = sched.inside(now, zone)) == PromptAction.StartPrompt)
                    RecorderPrompts.postStartPrompt(ctx)
                "MissedNote" -> {
                    // The window start is taken as of one second before now, and listenedInWindow
                    // compares it with the last listen time.
                    val windowStart = sched.lastStart(now - 1000, zone)
                    if (RecPrompts.onEndFired(RecPrompts.listenedInWindow(prefs.lastListenMs, windowStart))
                        == PromptAction.MissedNote)
                        RecorderPrompts.postNote(ctx, "The listening window passed without listening. Open the app to start it next time.")
                }
            }
        }
        // Runs on every path, even when the schedule is inactive or nothing was posted, and the
        // job then always reports success.
        RecorderPrompts.rearm(ctx)
        return Result.success()
    }
}

package `fun`.harshit.leetcodecompanion.data

import android.app.Application
import `fun`.harshit.leetcodecompanion.push.Push
import `fun`.harshit.leetcodecompanion.study.StudyStore
import `fun`.harshit.leetcodecompanion.sync.CompanionSync

class CompanionApp : Application() {

    override fun onCreate() {
        super.onCreate()
        // Runs on the main thread before anything else starts.
        SecurePrefs.warm(this)
        // The last good answers (LoadMemo) are kept on disk in the cache dir.
        ApiDisk.dir = java.io.File(cacheDir, "loadmemo").apply { mkdirs() }
        runCatching { Push.ensureChannel(this) }
        // Each step has its own runCatching, so one failing step does not skip the rest.
        Thread(Runnable {
            runCatching { StudyStore.get(this).start() }
            runCatching { CompanionSync.start(this) }
            // Load these preference files off the main thread before they are first used.
            runCatching { getSharedPreferences("inbox", 0).all }
            runCatching { getSharedPreferences("notif", 0).all }
        }, "startup").start()
    }
}

/*
 * Sets up the app's main screen and turns launch and notification intents into Compose state that
 * the UI reads. onCreate builds prefs-backed per-site storage, an API client with a disk cache and
 * an updater, and passes them to MainScreen. In the background it schedules periodic work, re-arms
 * recorder prompts and re-registers push. handle() runs on a cold start and again from
 * onNewIntent; it writes openProblem, navTab, navTodayPage and navTick, then removes the extras it
 * used. Only the open problem is saved across recreation.
 */
package `fun`.harshit.leetcodecompanion

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import `fun`.harshit.core.ds.DsSnackbarProvider
import `fun`.harshit.leetcodecompanion.ambient.DataHub
import `fun`.harshit.leetcodecompanion.ambient.RecorderPrefs
import `fun`.harshit.leetcodecompanion.ambient.RecorderPrompts
import `fun`.harshit.leetcodecompanion.ambient.RecorderService
import `fun`.harshit.leetcodecompanion.data.Api
import `fun`.harshit.leetcodecompanion.data.TokenStore
import `fun`.harshit.leetcodecompanion.push.RegisterWorker
import `fun`.harshit.leetcodecompanion.push.Registrar
import `fun`.harshit.leetcodecompanion.ui.AppTheme
import `fun`.harshit.leetcodecompanion.ui.KeyValue
import `fun`.harshit.leetcodecompanion.ui.SiteScope
import `fun`.harshit.leetcodecompanion.ui.markRegistered
import `fun`.harshit.leetcodecompanion.update.UpdateWorker
import `fun`.harshit.leetcodecompanion.update.Updater
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Tab index of the Study tab.
private const val STUDY = 8

class MainActivity : ComponentActivity() {
    /**
     * Holds the problem slug and an optional company; null means no problem is open. It is set by
     * handle() or restored in onCreate, and a view-only link clears it.
     */
    internal var openProblem by mutableStateOf<Pair<String, String?>?>(null)
    /**
     * A valid problem slug wins over a view, so problem="two-sum" plus view="stats" opens the
     * problem and leaves navTab alone. If neither is usable, it returns early without bumping
     * navTick or stripping extras.
     */
    private fun handle(intent: Intent?) {
        if (intent == null) return
        // Only accept a plain problem slug so a crafted deep link can't inject anything into a URL path.
        val slug = intent.getStringExtra("problem")?.takeIf { Pattern.compile("^[a-z0-9-]{1,100}$").matcher(it).matches() }
        val view = intent.getStringExtra("view")
        when {
            // The company extra may be absent, which leaves the second half of the pair null.
            slug != null -> { openProblem = slug to intent.getStringExtra("company") }
            view != null -> {
                openProblem = null
                // There is no else branch, so an unknown view changes no tab but still bumps
                // navTick and strips extras. Several aliases share an index: contest/contests,
                // settings/status/register, and cheatsheet/cheat. Only plan, daily and contests
                // set navTodayPage; other views leave its earlier value in place.
                when (view) {
                    "cheatsheet" -> navTab = 11
                    "stats" -> navTab = 5
                    "plan" -> { navTab = 1; navTodayPage = 0 }
                    "daily" -> { navTab = 1; navTodayPage = 1 }
                    "contests" -> { navTab = 1; navTodayPage = 2 }
                    "contest" -> { navTab = 1; navTodayPage = 2 }
                    "practice" -> navTab = 2
                    "library" -> navTab = 3
                    "alerts" -> navTab = 4
                    "inbox" -> navTab = 0
                    "settings" -> navTab = 6
                    "status" -> navTab = 6
                    "register" -> navTab = 6
                    "study" -> navTab = 8
                    "watch" -> navTab = 9
                    "intel" -> navTab = 7
                    "ambient" -> {                            // recorder
                        navTab = 10
                        // The recorder only starts when this flag is true. The flag is removed
                        // below, so a later recreation cannot start it again.
                        if (intent.getBooleanExtra("ambient_recorder_start", false)) {
                            tryStartRecorder()
                        }
                    }
                    "cheat" -> navTab = 11
                }
            }
            else -> return
        }
        navTick++   // re-fire same-tab deep links
        // Consume the extras so a later recreation doesn't re-fire this deep link.
        intent.removeExtra("problem"); intent.removeExtra("view"); intent.removeExtra("company")
        intent.removeExtra("ambient_recorder_start")
    }

    // Index of the bottom-nav tab a deep link asks to open.
    internal var navTab by mutableStateOf<Int?>(null)
    // Bumps on every handled intent so a repeat deep link to the SAME tab still re-applies.
    internal var navTick by mutableIntStateOf(0); private set
    // Which chip to open on the nested "Today" page (0=Plan 1=Daily 2=Contests); deep links set it.
    internal var navTodayPage by mutableStateOf<Int?>(null)

    /**
     * Fails silently when any gate is unmet. It never asks for RECORD_AUDIO itself; it only checks
     * whether it has already been granted.
     */
    private fun tryStartRecorder() {
        // Auto-start only once the first-run gate is OK'd, the format is known, AND RECORD_AUDIO is granted.
        val p = RecorderPrefs(this)
        if (p.firstRunAccepted && p.formatOk &&
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.RECORD_AUDIO,
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Checking running first avoids a second start. runCatching swallows any exception
            // from start, so a failed start leaves navigation unaffected.
            if (!RecorderService.running) {
                runCatching { RecorderService.start(this) }
            }
        }
    }

    /**
     * The token store, API client and updater are built here and handed to MainScreen, so they
     * must exist before setContent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataHub.init(this)
        enableEdgeToEdge()
        val tokens = TokenStore(applicationContext)
        // Per-site state, persisted in prefs.
        val sp = getSharedPreferences("sites", MODE_PRIVATE)
        // Adapts SharedPreferences to KeyValue. Putting null removes the key, so a later get
        // returns null rather than a stale value. apply() writes asynchronously.
        SiteScope.init(object : KeyValue {
            override fun get(key: String) = sp.getString(key, null)
            override fun put(key: String, value: String?) {
                sp.edit().also { if (value == null) it.remove(key) else it.putString(key, value) }.apply()
            }
        })
        // API responses are cached under cacheDir/api.
        val api = Api(tokens, File(cacheDir, "api").apply { mkdirs() })
        // Self-update checks.
        val updater = Updater(applicationContext, api.http)
        // Background chores: periodic work, recorder prompts and push re-registration.
        run {
            // Runs off the main thread in lifecycleScope, so the work is cancelled if the activity
            // is destroyed, including during the delay before healing.
            lifecycleScope.launch(Dispatchers.IO) {
                val wm = WorkManager.getInstance(this@MainActivity.applicationContext)
                // KEEP leaves an existing update-check schedule untouched, so opening the app
                // again does not restart its 6-hour period. The re-register job uses UPDATE, which
                // replaces the spec of existing work instead. It uses WorkManager's 15-minute
                // minimum interval, and its retries back off exponentially from 1 minute.
                wm.enqueueUniquePeriodicWork(
                    "update-check",
                    ExistingPeriodicWorkPolicy.KEEP,
                    PeriodicWorkRequestBuilder<UpdateWorker>(
                        6,
                        TimeUnit.HOURS,
                    ).setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build(),
                    ).build(),
                )
                // Periodically re-register push.
                wm.enqueueUniquePeriodicWork(
                    "re-register",
                    ExistingPeriodicWorkPolicy.UPDATE,
                    PeriodicWorkRequestBuilder<RegisterWorker>(
                        15,
                        TimeUnit.MINUTES,
                    ).setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build(),
                    ).setBackoffCriteria(
                        BackoffPolicy.EXPONENTIAL,
                        1,
                        TimeUnit.MINUTES,
                    ).build(),
                )

                // Re-arm local recorder prompts.
                runCatching {
                    // Wrapped in runCatching so a failure here cannot stop the push healing below.
                    RecorderPrompts.rearm(
                        this@MainActivity.applicationContext,
                    )
                }

                // Healing waits 1.5 s after the scheduling steps. It never blocks the UI because
                // it runs inside this coroutine.
                delay(1500)
                // Nothing to heal before sign-in.
                if (tokens.token == null) return@launch
                // Mark registered once healed and a device token exists.
                if (Registrar.heal(
                        this@MainActivity.applicationContext, false,
                    ) && tokens.deviceToken != null
                ) markRegistered(
                    this@MainActivity.applicationContext,
                )
            }
        }
        // Ask for notification permission (Android 13+) once, only if not already granted.
        val sp2 = getSharedPreferences("notif", MODE_PRIVATE)
        // The check only applies on API 33 and above; older versions skip the prompt entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            !sp2.getBoolean("asked", false) &&
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS,
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // The flag is written before launching, so a dismissed dialog or a killed process
            // still counts as asked, and the user is never prompted twice.
            sp2.edit().putBoolean("asked", true).apply()
            // Registered during onCreate, as the Activity Result API requires. The callback is
            // empty, so a denial changes nothing.
            val launcher =
                registerForActivityResult(ActivityResultContracts.RequestPermission()) { }
            launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
        // Restore an open problem across activity recreation (config change, process death). Falls back to the
        // notification/deep-link intent on a cold (non-restored) start.
        if (savedInstanceState != null) {
            // Only the problem is restored. handle() is not rerun, so the original launch intent's
            // deep link does not fire a second time after a rotation.
            val slug = savedInstanceState.getString("p_slug")
            if (slug != null) openProblem = slug to savedInstanceState.getString("p_company")
        } else handle(intent)
        // savedInstanceState is also passed to MainScreen, so the UI can restore its own state.
        setContent { AppTheme { DsSnackbarProvider { MainScreen(this@MainActivity, tokens, savedInstanceState, api, updater) } } }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes getIntent() return the newest intent, so handle() strips extras from the
        // same object a later lookup would see.
        setIntent(intent)
        handle(intent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null company is stored as a null string, and onCreate reads it back as null.
        openProblem?.let { outState.putString("p_slug", it.first); outState.putString("p_company", it.second) }
    }
}

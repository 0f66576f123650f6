package `fun`.harshit.leetcodecompanion.ambient

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

/** Fire-and-forget intents that open system settings pages: no results, no status reads. */
object SystemFix {

    /** Launches the first of [tries] that starts, as a new task. */
    private fun go(c: Context, vararg tries: Intent) {
        // Order matters: callers pass the most specific page first and app info last. If none
        // starts, nothing happens.
        for (i in tries) {
            // NEW_TASK lets a non-activity context start the page. Any failure to start moves on
            // to the next intent.
            try { c.startActivity(i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)); return } catch (e: Exception) {}
        }
    }

    /**
     * The package URI opens each page for this app rather than a general list.
     */
    private fun pkg(c: Context) = Uri.parse("package:${c.packageName}")

    /** System app-info page. */
    fun appDetails(c: Context) = go(c, Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, pkg(c)))

    /** Auto-revoke settings, falling back to app info. */
    fun autoRevoke(c: Context) = go(
        c,
        *(if (Build.VERSION.SDK_INT >= 30) arrayOf(Intent(
            "android.intent.action.AUTO_REVOKE_PERMISSIONS", pkg(c)
        )) else emptyArray()),
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, pkg(c))
    )

    /**
     * The per-app exemption dialog comes first, then the general optimisation list, then app info.
     */
    fun batteryRequest(c: Context) = go(
        c,
        Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, pkg(c)),
        Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS),
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, pkg(c))
    )

    fun batterySettings(c: Context) = go(
        c,
        Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS),
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, pkg(c))
    )

    /** Exact-alarm grant page, falling back to app info. */
    fun exactAlarm(c: Context) = go(
        c,
        *(if (Build.VERSION.SDK_INT >= 31) arrayOf(Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, pkg(c))) else emptyArray()),
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, pkg(c))
    )

    /**
     * The full-screen intent page exists only on API 34 and later. Older devices go straight to
     * app info.
     */
    fun fullScreen(c: Context) = go(
        c,
        *(if (Build.VERSION.SDK_INT >= 34) arrayOf(Intent(
            Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT, pkg(c)
        )) else emptyArray()),
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, pkg(c))
    )
}

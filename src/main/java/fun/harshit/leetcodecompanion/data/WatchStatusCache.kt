/*
 * Keeps one snapshot of the best watch device in a plain prefs file. store writes the chosen
 * device's name, last-seen time and paired flag along with the check time. ageMs reports how old
 * that snapshot is, and bundle turns it into keyed values with a connected flag derived from the
 * last-seen time.
 */
package `fun`.harshit.leetcodecompanion.data

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle

import `fun`.harshit.leetcodecompanion.ui.WatchDevice
import `fun`.harshit.leetcodecompanion.ui.WatchStatus

/**
 * The last fetched watch status, cached in prefs so readers share one answer
 * instead of each re-querying.
 */
object WatchStatusCache {
    private const val PREFS = "watch_status"
    const val FRESH_MS = 60_000L

    private fun prefs(c: Context): SharedPreferences = c.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun ageMs(c: Context, now: Long = System.currentTimeMillis()): Long =
        prefs(c).takeIf { it.getBoolean("known", false) }?.let { now - it.getLong("checked", 0L) } ?: Long.MAX_VALUE

    fun store(c: Context, devices: List<WatchDevice>, now: Long = System.currentTimeMillis()) {
        // With no best device, the cache records unpaired, an empty name and lastSeen 0.
        val best = WatchStatus.best(devices)
        prefs(c).edit()
            .putBoolean("known", true)
            .putString("name", best?.name.orEmpty())
            .putLong("lastSeen", best?.lastSeen ?: 0L)
            .putBoolean("paired", best != null)
            .putLong("checked", now)
            .apply()
    }

    /** Bundle of the cached status; connected means paired and last seen between
     *  one minute ahead of `now` and less than three minutes before it. */
    fun bundle(c: Context, now: Long = System.currentTimeMillis()): Bundle {
        val p = prefs(c)
        val lastSeen = p.getLong("lastSeen", 0L)
        val paired = p.getBoolean("paired", false)
        return Bundle().apply {
            // now minus lastSeen must fall in [-60 000, 180 000) ms. A gap of 120 000 counts as
            // connected, exactly 180 000 does not, and lastSeen 0 never does.
            putBoolean("watch_connected", paired && lastSeen > 0L && now - lastSeen in -60_000L until 180_000L)
            putLong("watch_last_seen_ms", lastSeen)
            putString("watch_name", p.getString("name", "").orEmpty())
            putBoolean("watch_paired", paired)
            // Stays 0 until store has run, which lets readers tell that no check has happened.
            putLong("watch_checked_ms", p.getLong("checked", 0L))
        }
    }
}

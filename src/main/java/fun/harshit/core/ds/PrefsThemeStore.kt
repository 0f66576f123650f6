/*
 * Stores theme strings in private SharedPreferences opened from the application context; get
 * yields null for absent keys or any thrown read error, and every put bumps changes.
 */
package `fun`.harshit.core.ds

import android.content.Context
import android.content.SharedPreferences

// Read failures degrade to null.

/** SharedPreferences-backed [ThemeStore]. */
class PrefsThemeStore(
    context: Context,
    name: String = "theme_sync",
) : ThemeStore {
    private val prefs: SharedPreferences = context.applicationContext.getSharedPreferences(name, Context.MODE_PRIVATE)
    @Volatile
    override var changes: Int = 0
        private set
    override fun get(key: String): String? = try {
        prefs.getString(key, null)
    } catch (t: Throwable) {
        null
    }

    override fun put(key: String, value: String) {
        // apply updates memory at once and writes to disk asynchronously.
        prefs.edit().putString(key, value).apply()
        changes++
    }
}

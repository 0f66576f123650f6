package `fun`.harshit.core.suite

import android.content.Context

/** Small persistent key-value store of one suite component, kept in the app's private prefs. */
class SuiteStore(context: Context, name: String) {
    private val prefs = context.applicationContext.getSharedPreferences("suite_$name", Context.MODE_PRIVATE)

    fun getLong(key: String, def: Long = 0L): Long = prefs.getLong(key, def)

    fun putLong(key: String, value: Long) {
        prefs.edit().putLong(key, value).apply()
    }

    fun getBool(key: String, def: Boolean = false): Boolean = prefs.getBoolean(key, def)

    fun putBool(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }
}

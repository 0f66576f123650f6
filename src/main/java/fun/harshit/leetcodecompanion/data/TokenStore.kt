/*
 * Reads and writes the device id and tokens through SecurePrefs and treats blank values as absent.
 * It shares the plain pushdiag file with SecurePrefs to track whether the token must be entered
 * again after a store reset.
 */
package `fun`.harshit.leetcodecompanion.data

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.util.UUID

/**
 * Device id and tokens, kept in the encrypted SecurePrefs store. While that store is
 * unavailable, reads return null and writes are dropped.
 */
class TokenStore(context: Context) : Tokens {
    private val app = context.applicationContext
    private val prefs get() = SecurePrefs.get(app)

    private fun string(key: String): String? {
        val v = runCatching { prefs?.getString(key, null) }.getOrNull()
        // Blank stored values read as null.
        return v?.takeIf { !it.isBlank() }
    }

    private fun put(key: String, v: String?) {
        // A null value removes the key.
        runCatching { prefs?.edit()?.putString(key, v)?.apply() }
    }

    override val deviceId: String
        get() = synchronized(SecurePrefs) { string("deviceId") ?: UUID.randomUUID().toString().also { put("deviceId", it) } }

    override var deviceToken: String?
        get() = string("deviceToken")
        set(v) = put("deviceToken", v)

    override var token: String?
        get() = string("token")
        set(v) {
            // The token is trimmed before storing, so whitespace-only input is stored blank, reads
            // back as null and does not clear the flag below.
            put("token", v?.trim())
            // A non-blank token clears the reset flag.
            if (!v.isNullOrBlank()) {
                runCatching { app.getSharedPreferences("pushdiag", Context.MODE_PRIVATE).edit().remove("token_reset").apply() }
            }
        }

    /** True when no token is stored and the secure store was reset since one was
     *  last set; the reset flag is read from disk. */
    val needsReentry: Boolean
        get() = token == null && runCatching {
            app.getSharedPreferences("pushdiag", Context.MODE_PRIVATE).getBoolean("token_reset", false)
        }.getOrDefault(false)

    /** True once a token is stored; read off the main thread. */
    suspend fun hasToken(): Boolean = withContext(Dispatchers.IO) { token != null }

    /** Registration counts as done only when both the user token and the device token are set. */
    val registered: Boolean
        get() = token != null && deviceToken != null
}

/*
 * Lazily builds one EncryptedSharedPreferences instance per process under a lock, and keeps a
 * plain prefs file for counters that outlive a broken store. Each failed round of three attempts
 * increments a persisted count and starts a 15-second cooldown. The third consecutive failing
 * round deletes the file and its master key, tries once more, and leaves a token_reset flag that
 * TokenStore reads and clears.
 */
package `fun`.harshit.leetcodecompanion.data

import android.content.Context
import android.content.SharedPreferences

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import `fun`.harshit.leetcodecompanion.push.Registrar

import java.security.KeyStore

/**
 * Encrypted prefs, created once per process by the first caller. Creation is retried,
 * and if it keeps failing the store and its master key are wiped and recreated.
 * Never throws to callers.
 */
object SecurePrefs {
    private const val FILE = "secure_prefs"
    private const val WIPE_AFTER = 3

    /**
     * Cached store, volatile so that the unlocked fast path sees a value published under the lock.
     */
    @Volatile private var prefs: SharedPreferences? = null
    /**
     * Epoch millis before which get returns null without trying; 0 means no cooldown.
     */
    @Volatile private var retryAfter = 0L

    /** Set when the encrypted store had to be wiped. */
    @Volatile var recovered = false
        private set

    private fun create(app: Context): SharedPreferences = EncryptedSharedPreferences.create(
        app,
        FILE,
        MasterKey.Builder(app).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
    )

    /** Unencrypted storage for failure counters, usable even while the encrypted
     *  store itself is broken. */
    private fun diag(app: Context) =
        app.getSharedPreferences("pushdiag", Context.MODE_PRIVATE)

    /** @return the store, or null if creation failed (never throws). After a failed
     *  round, calls within the next 15 s return null without retrying. */
    fun get(context: Context): SharedPreferences? {
        prefs?.let { return it }
        if (System.currentTimeMillis() < retryAfter) return null
        return synchronized(this) {
            // Rechecked under the lock because another caller may have created the store while
            // this one waited.
            prefs?.let { return it }
            // Another caller may have just failed while we waited for the lock.
            if (System.currentTimeMillis() < retryAfter) return null
            val app = context.applicationContext
            // Retry creation with a short backoff before doing anything destructive.
            for (backoff in longArrayOf(0, 300, 900)) {
                if (backoff > 0) runCatching { Thread.sleep(backoff) }
                val p = runCatching { create(app) }.getOrNull()
                if (p != null) {
                    // A success resets the persisted round count, so only consecutive failing
                    // rounds lead to a wipe.
                    runCatching { diag(app).edit().remove("ks_fails").apply() }
                    prefs = p
                    return p
                }
            }
            // Every attempt failed: count the round, and only after WIPE_AFTER rounds
            // wipe the store and its master key.
            val fails = (runCatching { diag(app).getInt("ks_fails", 0) }.getOrDefault(0)) + 1
            if (fails < WIPE_AFTER) {
                runCatching { diag(app).edit().putInt("ks_fails", fails).apply() }
                retryAfter = System.currentTimeMillis() + 15_000
                return null
            }
            recovered = true
            runCatching { app.deleteSharedPreferences(FILE) }
            runCatching {
                val ks = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
                // Removing the default master key alias makes the next create build a new key.
                ks.deleteEntry(MasterKey.DEFAULT_MASTER_KEY_ALIAS)
            }
            val fresh = runCatching { create(app) }.getOrNull()
            // Remember the reset on disk until a new token is set.
            runCatching {
                // The counter is cleared even if recreation failed, so another wipe needs three
                // more failing rounds.
                diag(app).edit().remove("ks_fails").putBoolean("token_reset", true).apply()
            }
            // Tell the user the tracker token has to be entered again.
            Registrar.note(
                app, 7104, "Tracker token lost",
                "Secure storage was reset. Open the app, go to Settings and enter the tracker token again.",
            )
            // If even the fresh store fails, prefs stays null and the same cooldown applies as
            // after any failed round.
            if (fresh == null) retryAfter = System.currentTimeMillis() + 15_000
            prefs = fresh
            fresh
        }
    }

    /** Runs the first store creation on a background thread, without blocking. */
    fun warm(context: Context) {
        // The result is discarded, but a success is cached in prefs for later get calls.
        Thread { runCatching { get(context) } }.start()
    }
}

package `fun`.harshit.leetcodecompanion.ui

import android.content.Context
import android.content.SharedPreferences
import `fun`.harshit.leetcodecompanion.data.Api
import `fun`.harshit.leetcodecompanion.data.ApiException
import `fun`.harshit.leetcodecompanion.push.Push
import kotlinx.coroutines.CancellationException

/** How one attempt to register this phone for push ended. */
sealed class RegOutcome {
    /** The backend took the device token. */
    object Ok : RegOutcome()

    /** The backend refused the API token (401 or 403). */
    object WrongToken : RegOutcome()

    /** Not reached, or failed on its side; [msg] says which, e.g. "No connection". */
    data class Offline(val msg: String) : RegOutcome()
}

/** Records when this device last registered successfully. */
fun markRegistered(context: Context) {
    regPrefs(context).edit().putLong("ok_at", System.currentTimeMillis()).apply()
}

internal fun regPrefs(context: Context): SharedPreferences =
    context.getSharedPreferences("regstate", Context.MODE_PRIVATE)

/** One attempt to (re)register this device. */
suspend fun registerNow(api: Api, context: Context): RegOutcome = try {
    // ok_at is written only after Push.register returns without throwing.
    Push.register(api); markRegistered(context); RegOutcome.Ok
} catch (error: CancellationException) {
    throw error
} catch (error: ApiException) {
    // 401 and 403 mean the token was rejected. Any other code counts as offline: 503 gives "Server
    // problem (503)", while a 4xx such as 404 reads "No connection".
    if (error.code == 401 || error.code == 403) RegOutcome.WrongToken else RegOutcome.Offline(if (error.code >= 500) "Server problem (${error.code})" else "No connection")
} catch (error: Exception) {
    // An FCM failure gets its own message instead of "No connection".
    val isFcmGap = error.message?.contains("FCM", ignoreCase = true) == true
    // The check is a case-insensitive substring match on the message; a null message falls back to
    // "No connection".
    RegOutcome.Offline(if (isFcmGap) "Google push is unavailable" else "No connection")
}

package `fun`.harshit.leetcodecompanion.ui

import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import `fun`.harshit.core.ds.DsSnack
import java.util.concurrent.CancellationException

// --- Lifecycle --- runs [onResume] every time the hosting lifecycle resumes.
// The latest lambda is always the one invoked, without re-registering the observer.
@Composable
internal fun OnResume(onResume: () -> Unit) {
  val owner = LocalLifecycleOwner.current
  // Reading the lambda through this state means a new onResume takes effect without restarting the
  // effect below.
  val latestOnResume = rememberUpdatedState(onResume)
  // Keyed on the owner: if the lifecycle owner changes, the old observer is removed and a new one
  // is added.
  DisposableEffect(owner) {
    val observer = LifecycleEventObserver { _, event ->
      if (event == Lifecycle.Event.ON_RESUME) latestOnResume.value()
    }
    // A lifecycle that is already resumed replays ON_RESUME to a newly added observer, so the
    // callback also runs once at registration.
    owner.lifecycle.addObserver(observer)
    // Removing the observer here keeps it from outliving the composition and holding the owner.
    onDispose { owner.lifecycle.removeObserver(observer) }
  }
}

// --- Error messaging --- one place turns any failure into a short, clear,
// actionable line. Raw exception text is never shown to the user.
internal fun friendlyError(t: Throwable, what: String): String {
  // A cancellation is not a connection problem, so it does not get the retry advice.
  if (t is CancellationException) return "Cancelled."
  return "Couldn't $what. Check your connection and try again."
}

// --- Per-rule channels --- each rule has its own notification channel,
// identified by this prefix plus the rule id; a channel is deleted once its
// rule is gone. Failures are ignored.
internal const val RULE_CHANNEL_PREFIX = "rule_"

internal fun pruneRuleChannels(context: Context, liveRuleIds: Set<String>) {
  // Any failure, including the service lookup, leaves every channel as it was.
  runCatching {
    val nm = context.getSystemService(NotificationManager::class.java)!!
    nm.notificationChannels
      .filter { it.id.startsWith(RULE_CHANNEL_PREFIX) }
      .forEach { channel ->
        val rid = channel.id.removePrefix(RULE_CHANNEL_PREFIX)
        // Only ids with the prefix are checked. For example "rule_42" yields "42" and is deleted
        // unless "42" is live. An empty set deletes every rule channel.
        if (rid !in liveRuleIds) nm.deleteNotificationChannel(channel.id)
      }
  }
}

internal fun deleteRuleChannel(context: Context, ruleId: String) {
  runCatching { context.getSystemService(NotificationManager::class.java)!!.deleteNotificationChannel("$RULE_CHANNEL_PREFIX$ruleId") }
}

// --- Safe intents --- starting an activity can throw: ActivityNotFoundException
// when nothing can handle the intent, or SecurityException. Either would
// propagate out of a tap and crash the whole app, so external launches go
// through here and fail soft with a clear message instead.
internal fun Context.startSafely(
  intent: Intent,
  snack: DsSnack? = null,
  failMessage: String = "No app on this phone can open that.",
): Boolean {
  return try {
    // Without NEW_TASK, starting from a non-Activity context throws.
    startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    true
  } catch (e: Exception) {
    // Don't convert a cancellation into a false "failed".
    if (e is CancellationException) throw e
    // Other exceptions are rethrown, not shown as "no app".
    if (e is ActivityNotFoundException || e is SecurityException) {
      snack?.say(failMessage)
      false
    } else throw e
  }
}

/** [startSafely] telling its failure through [say] in place of a snackbar. */
internal fun Context.startSafely(
  intent: Intent,
  say: (String) -> Unit,
  failMessage: String = "No app on this phone can open that.",
): Boolean {
  val tell = say
  return startSafely(intent, object : DsSnack {
    override fun say(message: String, actionLabel: String?, onAction: (() -> Unit)?) = tell(message)
  }, failMessage)
}

package `fun`.harshit.core.ds

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.ContentObserver
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy

/**
 * Live system motion state: the animator duration scale (developer options) and
 * battery-saver, both watched so composition re-reads on change.
 *
 * [reduced] means "no ambient motion": it is true when the animator scale is 0
 * (developer-options "Remove animations").
 */
object DsMotionState {
  /**
   * With no app context, no watchers are registered and reads fall back to scale 1 and saver off.
   */
  private val app: Context? = DsEnv.app
  /** Animator duration scale, 0 (motion off) to 1 (normal). */
  internal val scaleState = mutableFloatStateOf(readScale())
  /** The system battery-saver flag, held as Compose state. */
  internal val saverState = mutableStateOf(readSaver(), neverEqualPolicy())

  /**
   * These watchers are never unregistered; they live as long as this object.
   */
  init {
    app?.let { ctx ->
      runCatching {
        // Keep scale and saver state current as the system settings change.
        ctx.contentResolver.registerContentObserver(
          Settings.Global.getUriFor(Settings.Global.ANIMATOR_DURATION_SCALE),
          false,
          object : ContentObserver(Handler(Looper.getMainLooper())) {
            // The handler runs on the main looper, so the state write happens on the main thread.
            override fun onChange(selfChange: Boolean) {
              scaleState.floatValue = readScale()
            }
          },
        )
        val powerListener = object : BroadcastReceiver() {
          override fun onReceive(context: Context?, intent: Intent?) {
            // saverState never treats values as equal, so every broadcast notifies readers even
            // when the flag is unchanged.
            saverState.value = readSaver()
          }
        }
        val powerFilter = IntentFilter(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
          ctx.registerReceiver(powerListener, powerFilter, null, null, Context.RECEIVER_NOT_EXPORTED)
        } else {
          ctx.registerReceiver(powerListener, powerFilter, null, null, Context.RECEIVER_NOT_EXPORTED)
        }
      }
    }
  }

  /**
   * A missing setting, a null app or a failed read all give 1, normal motion.
   */
  internal fun readScale(): Float = runCatching {
    Settings.Global.getFloat(
      checkNotNull(app).contentResolver,
      Settings.Global.ANIMATOR_DURATION_SCALE,
      1f,
    )
  }.getOrDefault(1f)

  internal fun readSaver(): Boolean =
    runCatching { checkNotNull(app).getSystemService(PowerManager::class.java)?.isPowerSaveMode == true }
      .getOrDefault(false)

  val scale: Float get() = scaleState.floatValue
  /**
   * Saver is on when either the system flag or DsEnv.powerSaver() says so.
   */
  val saver: Boolean get() = saverState.value || DsEnv.powerSaver()
  /**
   * Only an exact 0 counts as reduced; a scale of 0.5 still animates, and saver has no effect
   * here.
   */
  val reduced: Boolean get() = scaleState.floatValue == 0f
}

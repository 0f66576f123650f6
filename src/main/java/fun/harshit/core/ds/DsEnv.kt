package `fun`.harshit.core.ds

import android.content.Context

/**
 * App-process handles and preference suppliers the DS reads. [install] stores the
 * application context; apps may replace the suppliers below.
 */
object DsEnv {
    /** Application context, or null before [install]. */
    @JvmStatic
    var appOrNull: Context? = null

    /** The application context stored by [install], or null. */
    val app: Context? get() = appOrNull

    /** Whether DS haptics are enabled. */
    var hapticsEnabled: () -> Boolean = { true }

    /** Whether power-saver mode is on. */
    var powerSaver: () -> Boolean = { false }

    /** Glass alpha supplier. */
    var glassAlpha: () -> Float = { 1f }

    /** Whether the wallpaper is shown. */
    var wallpaper: () -> Boolean = { false }

    /** Whether errors are sanitized. */
    var sanitizeErrors: Boolean = false

    /**
     * Only the first call stores a context; later calls keep it. Storing applicationContext avoids
     * holding on to an Activity.
     */
    fun install(context: Context) {
        if (appOrNull == null) appOrNull = context.applicationContext
    }
}

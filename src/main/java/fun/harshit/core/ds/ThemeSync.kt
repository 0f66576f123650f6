package `fun`.harshit.core.ds

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.Toast

/** Small key-value store that keeps the last theme blob across starts. */
interface ThemeStore {
    /** How many writes this store has taken. */
    val changes: Int
    fun get(key: String): String?
    fun put(key: String, value: String)
}

/** Where theme packs come from: a (rev, json) pair read on demand, and a uri to watch for changes. */
interface ThemeSource {
    val store: ThemeStore
    val observeUri: Uri
    fun read(): Pair<String, String>?
}

/**
 * Process-wide theme plumbing: the installed [ThemeSource], the cached blob in its store, and the
 * hand-over of new blobs to [Look].
 */
object ThemeSync {
    private const val KEY_REV = "rev"
    private const val KEY_JSON = "json"

    @Volatile
    private var source: ThemeSource? = null

    @Volatile
    private var loaded = false

    /** Makes [s] the source every later load, refresh and observe reads. */
    fun install(s: ThemeSource) {
        if (source !== s) loaded = false
        source = s
    }

    private fun sourceFor(context: Context): ThemeSource =
        source ?: LauncherThemeSource(context).also { source = it }

    /** Installs the cached blob once, then pulls a fresh one from the source. */
    fun load(context: Context) {
        if (loaded) return
        loaded = true
        val s = sourceFor(context)
        Look.install(s.store.get(KEY_JSON))
        refresh(context)
    }

    /** Reads the source; a new rev is cached and installed. */
    fun refresh(context: Context) {
        val s = sourceFor(context)
        val (rev, json) = s.read() ?: return
        if (rev == s.store.get(KEY_REV) && rev == Look.rev) return
        if (Look.install(json)) {
            s.store.put(KEY_REV, rev)
            s.store.put(KEY_JSON, json)
        }
    }

    /** Watches the source's uri and refreshes on every change; the returned function stops watching. */
    fun observe(context: Context): () -> Unit {
        val app = context.applicationContext ?: context
        val s = sourceFor(context)
        val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
            override fun onChange(selfChange: Boolean) = refresh(app)
        }
        runCatching { app.contentResolver.registerContentObserver(s.observeUri, true, observer) }
        return { runCatching { app.contentResolver.unregisterContentObserver(observer) } }
    }
}

/** The snack used outside any [DsSnackbarProvider]: a platform toast (it has no action button). */
object ToastSnack : DsSnack {
    override fun say(message: String, actionLabel: String?, onAction: (() -> Unit)?) {
        val ctx = DsEnv.appOrNull ?: return
        Handler(Looper.getMainLooper()).post { Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show() }
    }
}

// Stand-in for androidx.activity (not served here): ComponentActivity is an android.app.Activity that is a
// LifecycleOwner (androidx.lifecycle's LifecycleRegistry, moved by the platform's own lifecycle callbacks, so
// Robolectric.buildActivity(...).setup() drives it to RESUMED), with an OnBackPressedDispatcher (Activity.onBackPressed
// goes through it), an ActivityResultRegistry (registerForActivityResult) and the content kept by
// androidx.activity.compose.setContent (composeContent; ComposeHost.Show(activity) shows it).
package androidx.activity

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

open class ComponentActivity : Activity(), LifecycleOwner, OnBackPressedDispatcherOwner, ActivityResultRegistryOwner {
    private val lifecycleRegistry = LifecycleRegistry.createUnsafe(this)
    override val lifecycle: Lifecycle get() = lifecycleRegistry

    override val onBackPressedDispatcher: OnBackPressedDispatcher = OnBackPressedDispatcher { superOnBackPressed() }

    override val activityResultRegistry: ActivityResultRegistry = ActivityResultRegistry(this)

    /** The composable given to setContent; null until then. A host shows it with ComposeHost.Show(this). */
    var composeContent: (@Composable () -> Unit)? by mutableStateOf(null)
        internal set

    /** The View set as content view by setContent; it stands for the compose view (LocalView). */
    var composeView: View? = null
        internal set

    init {
        // Lifecycle events follow the platform callbacks, as the real ComponentActivity does on API 29+:
        // up-events after the activity's own onCreate/onStart/onResume, down-events before onPause/onStop/onDestroy.
        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPostCreated(activity: Activity, savedInstanceState: Bundle?) = on(Lifecycle.Event.ON_CREATE)
            override fun onActivityPostStarted(activity: Activity) = on(Lifecycle.Event.ON_START)
            override fun onActivityPostResumed(activity: Activity) = on(Lifecycle.Event.ON_RESUME)
            override fun onActivityPrePaused(activity: Activity) = on(Lifecycle.Event.ON_PAUSE)
            override fun onActivityPreStopped(activity: Activity) = on(Lifecycle.Event.ON_STOP)
            override fun onActivityPreDestroyed(activity: Activity) = on(Lifecycle.Event.ON_DESTROY)
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    private fun on(event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_CREATE) CurrentApplication.remember(applicationContext)
        lifecycleRegistry.handleLifecycleEvent(event)
    }

    fun <I, O> registerForActivityResult(
        contract: ActivityResultContract<I, O>,
        callback: ActivityResultCallback<O>,
    ): ActivityResultLauncher<I> = activityResultRegistry.register(contract, callback)

    @Deprecated("Goes through onBackPressedDispatcher")
    override fun onBackPressed() {
        onBackPressedDispatcher.onBackPressed()
    }

    private fun superOnBackPressed() {
        @Suppress("DEPRECATION")
        super.onBackPressed()
    }

    @Deprecated("Results go to the ActivityResultRegistry")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (!activityResultRegistry.dispatchResult(requestCode, resultCode, data)) {
            @Suppress("DEPRECATION")
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    @Deprecated("Results go to the ActivityResultRegistry")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val data = Intent()
            .putExtra(androidx.activity.result.contract.ActivityResultContracts.EXTRA_PERMISSIONS, permissions)
            .putExtra(androidx.activity.result.contract.ActivityResultContracts.EXTRA_PERMISSION_GRANT_RESULTS, grantResults)
        if (!activityResultRegistry.dispatchResult(requestCode, RESULT_OK, data)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }
}

/** Lets the platform's window draw behind the system bars (the edge-to-edge look). */
fun ComponentActivity.enableEdgeToEdge() {
    androidx.core.view.WindowCompat.setDecorFitsSystemWindows(window, false)
    window.statusBarColor = android.graphics.Color.TRANSPARENT
    window.navigationBarColor = android.graphics.Color.TRANSPARENT
}

/**
 * The process's Application, for stand-ins reached without a Context (FirebaseMessaging.getInstance(), the
 * default of LocalContext): the one the platform reports (ActivityThread, also under Robolectric), else the last
 * one an activity was created with.
 */
internal object CurrentApplication {
    @Volatile private var last: Context? = null

    fun remember(context: Context) { last = context.applicationContext ?: context }

    fun get(): Context? = runCatching {
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context?
    }.getOrNull() ?: last
}

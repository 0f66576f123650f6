// Stand-in for androidx.activity.compose (not served here). setContent keeps the composable on the activity
// (activity.composeContent) and sets a plain View as its content view (activity.composeView, the LocalView);
// nothing is drawn on the activity. A host shows it with compose ui-test:
//     val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
//     setContent { ComposeHost.Show(activity) }
// ComposeHost.Show provides LocalContext, LocalView, LocalConfiguration, the LifecycleOwner, the back dispatcher,
// the activity-result registry and a font resolver that loads Font(resId) from the activity's resources, then
// calls the kept content. Back is pressed with activity.onBackPressed() (BackHandler/PredictiveBackHandler listen
// on activity.onBackPressedDispatcher).
@file:JvmName("ComponentActivityComposeStandInKt")

package androidx.activity.compose

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import androidx.activity.BackEventCompat
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.androidResourceFontResolver
import androidx.lifecycle.compose.LocalLifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/** Keeps [content] on the activity for a host to show (see ComposeHost). [parent] is not used. */
fun ComponentActivity.setContent(parent: CompositionContext? = null, content: @Composable () -> Unit) {
    composeContent = content
    if (composeView == null) {
        val view = View(this)
        composeView = view
        setContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }
}

/** What a host calls to show an activity's setContent content in a composition of its own. */
object ComposeHost {
    /** Shows [activity]'s kept content with the Android locals provided; nothing if setContent was not called. */
    @Composable
    fun Show(activity: ComponentActivity) {
        val content = activity.composeContent ?: return
        Provide(activity, content)
    }

    /** Runs [content] with LocalContext, LocalView, LocalConfiguration and the rest provided for [activity]. */
    @Composable
    fun Provide(activity: ComponentActivity, content: @Composable () -> Unit) {
        val view = activity.composeView ?: remember(activity) { View(activity) }
        val fonts = remember(activity) { androidResourceFontResolver(activity) }
        CompositionLocalProvider(
            LocalContext provides activity,
            LocalView provides view,
            LocalConfiguration provides activity.resources.configuration,
            LocalLifecycleOwner provides activity,
            LocalOnBackPressedDispatcherOwner provides activity,
            LocalActivityResultRegistryOwner provides activity,
            LocalFontFamilyResolver provides fonts,
            content = content,
        )
    }
}

private inline fun <reified T> Context.find(): T? {
    var c: Context? = this
    while (c != null) {
        if (c is T) return c
        c = (c as? ContextWrapper)?.baseContext
    }
    return null
}

object LocalOnBackPressedDispatcherOwner {
    private val Local = compositionLocalOf<OnBackPressedDispatcherOwner?> { null }

    /** The provided owner, else the activity that LocalContext is (or wraps); null outside an activity. */
    val current: OnBackPressedDispatcherOwner?
        @Composable get() = Local.current ?: LocalContext.current.find<OnBackPressedDispatcherOwner>()

    infix fun provides(owner: OnBackPressedDispatcherOwner): ProvidedValue<OnBackPressedDispatcherOwner?> = Local provides owner
}

object LocalActivityResultRegistryOwner {
    private val Local = compositionLocalOf<ActivityResultRegistryOwner?> { null }

    val current: ActivityResultRegistryOwner?
        @Composable get() = Local.current ?: LocalContext.current.find<ActivityResultRegistryOwner>()

    infix fun provides(owner: ActivityResultRegistryOwner): ProvidedValue<ActivityResultRegistryOwner?> = Local provides owner
}

/** Calls [onBack] on back while [enabled]; outside an activity (no dispatcher owner) it does nothing. */
@Composable
fun BackHandler(enabled: Boolean = true, onBack: () -> Unit) {
    val currentOnBack by rememberUpdatedState(onBack)
    val callback = remember {
        object : OnBackPressedCallback(enabled) {
            override fun handleOnBackPressed() = currentOnBack()
        }
    }
    SideEffect { callback.isEnabled = enabled }
    val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher ?: return
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner, dispatcher) {
        dispatcher.addCallback(lifecycleOwner, callback)
        onDispose { callback.remove() }
    }
}

/**
 * While [enabled], a back gesture runs [onBack] with the flow of its progress events: the flow completes when the
 * gesture commits (onBackPressed) and fails with CancellationException when it is cancelled. A plain back press
 * runs [onBack] with an empty flow.
 */
@Composable
fun PredictiveBackHandler(enabled: Boolean = true, onBack: suspend (progress: Flow<BackEventCompat>) -> Unit) {
    val currentOnBack by rememberUpdatedState(onBack)
    val scope = rememberCoroutineScope()
    val callback = remember {
        object : OnBackPressedCallback(enabled) {
            var channel: Channel<BackEventCompat>? = null
            var job: Job? = null

            fun start(scope: CoroutineScope) {
                val ch = Channel<BackEventCompat>(Channel.BUFFERED)
                channel = ch
                job = scope.launch { currentOnBack(ch.consumeAsFlow()) }
            }

            fun cancelInFlight() {
                channel?.cancel(CancellationException("onBack cancelled"))
                job?.cancel(CancellationException("onBack cancelled"))
                channel = null
                job = null
            }

            override fun handleOnBackStarted(backEvent: BackEventCompat) {
                cancelInFlight()
                start(scope)
            }

            override fun handleOnBackProgressed(backEvent: BackEventCompat) {
                channel?.trySend(backEvent)
            }

            override fun handleOnBackPressed() {
                if (channel == null) start(scope)
                channel?.close()
                channel = null
                job = null
            }

            override fun handleOnBackCancelled() = cancelInFlight()
        }
    }
    SideEffect { callback.isEnabled = enabled }
    val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher ?: return
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner, dispatcher) {
        dispatcher.addCallback(lifecycleOwner, callback)
        onDispose {
            callback.cancelInFlight()
            callback.remove()
        }
    }
}

/** A launcher that stays registered with the activity's registry while it is in the composition. */
class ManagedActivityResultLauncher<I, O> internal constructor(
    private val contractState: androidx.compose.runtime.State<ActivityResultContract<I, O>>,
) : ActivityResultLauncher<I>() {
    internal var delegate: ActivityResultLauncher<I>? = null
    override val contract: ActivityResultContract<I, *> get() = contractState.value
    override fun launch(input: I) {
        (delegate ?: throw IllegalStateException("Launcher has not been initialized")).launch(input)
    }
    override fun unregister() = throw UnsupportedOperationException("Registration is automatically handled by rememberLauncherForActivityResult")
}

@Composable
fun <I, O> rememberLauncherForActivityResult(
    contract: ActivityResultContract<I, O>,
    onResult: (O) -> Unit,
): ManagedActivityResultLauncher<I, O> {
    val currentContract = rememberUpdatedState(contract)
    val currentOnResult = rememberUpdatedState(onResult)
    val registry = checkNotNull(LocalActivityResultRegistryOwner.current) {
        "No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner"
    }.activityResultRegistry
    val launcher = remember { ManagedActivityResultLauncher(currentContract) }
    DisposableEffect(registry) {
        val real = registry.register(object : ActivityResultContract<I, O>() {
            override fun createIntent(context: Context, input: I) = currentContract.value.createIntent(context, input)
            override fun parseResult(resultCode: Int, intent: android.content.Intent?) = currentContract.value.parseResult(resultCode, intent)
            override fun getSynchronousResult(context: Context, input: I) = currentContract.value.getSynchronousResult(context, input)
        }) { currentOnResult.value(it) }
        launcher.delegate = real
        onDispose {
            real.unregister()
            launcher.delegate = null
        }
    }
    return launcher
}

// Stand-in for androidx.compose.ui.viewinterop.AndroidView (Android only): the View is made once with the
// composition's LocalContext through [factory] and kept; [update] runs after composition and again whenever a
// state it reads changes; [onRelease] runs when it leaves the composition. The View takes the place that [modifier]
// gives it but is not drawn. The composing thread stands in for a device's UI thread: before factory, update and
// onRelease it gets the main Looper as its own, since a WebView is made only on a thread with a Looper and is used
// only on its Looper's thread, and the host's composing thread (AWT's event thread) can be another between frames.
@file:JvmName("AndroidViewStandInKt")

package androidx.compose.ui.viewinterop

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

private val NoOp: (View) -> Unit = {}

@Composable
fun <T : View> AndroidView(
    factory: (Context) -> T,
    modifier: Modifier = Modifier,
    onReset: ((T) -> Unit)? = null,
    onRelease: (T) -> Unit = NoOp,
    update: (T) -> Unit = NoOp,
) {
    val context = LocalContext.current
    val view = remember { mainLooperHere(); factory(context) }
    val currentUpdate = rememberUpdatedState(update)
    val currentRelease = rememberUpdatedState(onRelease)
    LaunchedEffect(view) {
        // Reading the state inside snapshotFlow reruns update when it (or anything update reads) changes.
        snapshotFlow { mainLooperHere(); currentUpdate.value(view) }.collect {}
    }
    DisposableEffect(view) { onDispose { mainLooperHere(); currentRelease.value(view) } }
    Box(modifier)
}

/** Makes the main Looper this thread's own where it has none (Looper.prepare would make one that nothing runs). */
private fun mainLooperHere() {
    if (Looper.myLooper() != null) return
    val local = Looper::class.java.getDeclaredField("sThreadLocal").apply { isAccessible = true }.get(null)
    @Suppress("UNCHECKED_CAST")
    (local as ThreadLocal<Looper>).set(Looper.getMainLooper())
}

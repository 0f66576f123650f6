// Stand-in for androidx.compose.ui.viewinterop.AndroidView (Android only): the View is made once with the
// composition's LocalContext through [factory] and kept; [update] runs after composition and again whenever a
// state it reads changes; [onRelease] runs when it leaves the composition. The View takes the place that [modifier]
// gives it but is not drawn.
@file:JvmName("AndroidViewStandInKt")

package androidx.compose.ui.viewinterop

import android.content.Context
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
    val view = remember { factory(context) }
    val currentUpdate = rememberUpdatedState(update)
    val currentRelease = rememberUpdatedState(onRelease)
    LaunchedEffect(view) {
        // Reading the state inside snapshotFlow reruns update when it (or anything update reads) changes.
        snapshotFlow { currentUpdate.value(view) }.collect {}
    }
    DisposableEffect(view) { onDispose { currentRelease.value(view) } }
    Box(modifier)
}

package `fun`.harshit.core.ds

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The snack for the current scope; outside a [DsSnackbarProvider] it is [ToastSnack]. */
val LocalDsSnackbar = staticCompositionLocalOf<DsSnack> { ToastSnack }

/**
 * Wrap app/section content so snackbars render on-screen through [DsSnackbarHost]
 * instead of system toasts. Provides [LocalDsSnackbar] for descendants. Drop the
 * wrapper and calls fall back to system toasts.
 */
@Composable
fun DsSnackbarProvider(
  modifier: Modifier = Modifier,
  // Extra space kept below the host, above the bottom edge.
  bottomOffset: Dp = 0.dp,
  content: @Composable () -> Unit,
) {
  // Remembered, so queued snackbars survive recomposition of this provider.
  val state = remember { SnackbarHostState() }
  val scope = rememberCoroutineScope()
  // Keyed on scope, so a new coroutine scope gets a new host bound to it.
  val host = remember(scope) { HostSnack(state, scope) }
  // A static local recomposes all of content when its value changes; the remembered host keeps
  // that value stable.
  CompositionLocalProvider(LocalDsSnackbar provides host) {
    Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
      content()
      // Placed after content so it draws on top. navigationBarsPadding lifts it above the system
      // navigation bar, and bottomOffset adds more space.
      DsSnackbarHost(
        state,
        Modifier.align(Alignment.BottomCenter).navigationBarsPadding().padding(bottom = bottomOffset),
      )
    }
  }
}

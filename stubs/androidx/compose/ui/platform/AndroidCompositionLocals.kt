// Stand-in for the Android-only composition locals of androidx.compose.ui.platform (Compose desktop has none):
// LocalContext, LocalView, LocalConfiguration and LocalLifecycleOwner. androidx.activity.compose.ComposeHost provides
// them for an activity; unprovided, LocalContext and LocalConfiguration fall back to the process's Application and
// its configuration, and LocalView to a View made on it.
@file:JvmName("AndroidCompositionLocalsStandInKt")

package androidx.compose.ui.platform

import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.activity.CurrentApplication
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.LifecycleOwner

private fun application(): Context =
    CurrentApplication.get() ?: error("CompositionLocal LocalContext not present (no activity and no Application)")

val LocalContext: ProvidableCompositionLocal<Context> = staticCompositionLocalOf { application() }

val LocalView: ProvidableCompositionLocal<View> = staticCompositionLocalOf { View(application()) }

val LocalConfiguration: ProvidableCompositionLocal<Configuration> =
    compositionLocalOf { application().resources.configuration }

/** The same local as androidx.lifecycle.compose.LocalLifecycleOwner (as on Android, where this name is kept for it). */
val LocalLifecycleOwner: ProvidableCompositionLocal<LifecycleOwner>
    get() = androidx.lifecycle.compose.LocalLifecycleOwner

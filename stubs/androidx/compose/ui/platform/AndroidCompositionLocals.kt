// Stand-in for the Android-only composition locals of androidx.compose.ui.platform (Compose desktop has none):
// LocalContext, LocalView, LocalConfiguration and LocalLifecycleOwner. androidx.activity.compose.ComposeHost provides
// them for an activity; unprovided, LocalContext falls back to the process's Application, LocalConfiguration to
// LocalContext's configuration and LocalView to a View made on LocalContext.
@file:JvmName("AndroidCompositionLocalsStandInKt")

package androidx.compose.ui.platform

import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.activity.CurrentApplication
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalWithComputedDefaultOf
import androidx.lifecycle.LifecycleOwner

private fun application(): Context =
    CurrentApplication.get() ?: error("CompositionLocal LocalContext not present (no activity and no Application)")

// Computed at each unprovided read, so a new Application (a new Robolectric test) is seen.
val LocalContext: ProvidableCompositionLocal<Context> = compositionLocalWithComputedDefaultOf { application() }

val LocalView: ProvidableCompositionLocal<View> =
    compositionLocalWithComputedDefaultOf { View(LocalContext.currentValue) }

val LocalConfiguration: ProvidableCompositionLocal<Configuration> =
    compositionLocalWithComputedDefaultOf { LocalContext.currentValue.resources.configuration }

/** The same local as androidx.lifecycle.compose.LocalLifecycleOwner (as on Android, where this name is kept for it). */
val LocalLifecycleOwner: ProvidableCompositionLocal<LifecycleOwner>
    get() = androidx.lifecycle.compose.LocalLifecycleOwner

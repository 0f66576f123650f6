// Stand-in for the Android form of androidx.compose.ui.window.DialogProperties(..., decorFitsSystemWindows = ...)
// (Compose desktop's DialogProperties has no such parameter): a dialog that does not fit the system windows draws
// without the platform insets (desktop's usePlatformInsets = false).
@file:JvmName("AndroidDialogPropertiesStandInKt")

package androidx.compose.ui.window

fun DialogProperties(
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    usePlatformDefaultWidth: Boolean = true,
    decorFitsSystemWindows: Boolean,
): DialogProperties = DialogProperties(
    dismissOnBackPress = dismissOnBackPress,
    dismissOnClickOutside = dismissOnClickOutside,
    usePlatformDefaultWidth = usePlatformDefaultWidth,
    usePlatformInsets = decorFitsSystemWindows,
)

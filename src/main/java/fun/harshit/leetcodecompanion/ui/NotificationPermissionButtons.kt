/*
 * Shows two buttons for notification access. "Allow" either launches the POST_NOTIFICATIONS
 * runtime request or falls back to the app's notification settings screen. The ghost button always
 * opens that settings screen. A boolean "asked" in the "notif" preferences records that the
 * request was launched once.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle

@Composable
internal fun NotificationPermissionButtons(
    context: android.content.Context,
    launcher: androidx.activity.result.ActivityResultLauncher<String>,
) {
    DsButton(
        label = "Allow",
        onClick = { requestPermissionAction(context, launcher) },
    )
    DsButton(
        label = "Open notification settings",
        onClick = { openSettingsAction(context) },
        style = DsButtonStyle.Ghost,
    )
}

private fun requestPermissionAction(
    context: android.content.Context,
    launcher: androidx.activity.result.ActivityResultLauncher<String>,
) {
    val prefs = context.getSharedPreferences("notif", android.content.Context.MODE_PRIVATE)
    // A null activity makes shouldAsk false, so the settings screen opens instead.
    val act = context.findActivity()
    val granted = ContextCompat.checkSelfPermission(
        context,
        android.Manifest.permission.POST_NOTIFICATIONS,
    ) == android.content.pm.PackageManager.PERMISSION_GRANTED
    // The request runs only on API 33 or higher, while not granted, with an activity, and if it
    // was never asked or a rationale is due. For example, on a first tap the flag is false, so the
    // request launches. After repeated denials the rationale is false and the flag is true, so
    // settings opens. Below API 33, settings always opens.
    val shouldAsk = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU &&
        !granted && act != null &&
        (!prefs.getBoolean("asked", false) ||
            ActivityCompat.shouldShowRequestPermissionRationale(
                act,
                android.Manifest.permission.POST_NOTIFICATIONS,
            ))
    if (shouldAsk) {
        // The flag is set before launching, so later taps rely on the rationale check.
        prefs.edit().putBoolean("asked", true).apply()
        launcher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
    } else {
        context.openAppNotificationSettings()
    }
}

private fun openSettingsAction(context: android.content.Context) {
    context.openAppNotificationSettings()
}

/** The app's notification settings screen, as an extension of the context that opens it. */
private fun android.content.Context.openAppNotificationSettings() {
    openAppNotificationSettings(this)
}

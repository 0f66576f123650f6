/*
 * Renders an update banner as one row. The title names the version, a secondary line shows
 * download progress or the release notes, and a button either opens the install-permission
 * settings or starts a download and install on the given coroutine scope. Progress and install
 * permission are read from the Compose state objects passed in, so the text, label and enabled
 * state recompose when those values change.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.leetcodecompanion.update.UpdateInfo
import `fun`.harshit.leetcodecompanion.update.UpdateProgress
import `fun`.harshit.leetcodecompanion.update.Updater

internal class UpdateBannerContent(
    private val updater: Updater,
    private val progressDelegate: State<UpdateProgress>,
    private val scope: CoroutineScope,
    private val info: UpdateInfo,
    private val canInstallDelegate: MutableState<Boolean>,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(
        scope: ColumnScope,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(Ds.space.m),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = "Update ${this@UpdateBannerContent.info.version} available",
                    style = Ds.type.heading,
                )
                val progress by progressDelegate
                val message = progress
                // Worked case: an active download with message "Downloading" and percent 42 shows
                // "Downloading 42%". A negative percent skips the number. A blank message falls
                // back to the release notes, which also applies when a download is active with a
                // negative percent.
                val secondary =
                    when {
                        message.active && message.percent >= 0 -> "${message.message} ${message.percent}%"
                        message.message.isBlank() -> this@UpdateBannerContent.info.notes
                        else -> message.message
                    }
                Text(text = secondary, style = Ds.type.secondary, color = textLo)
            }
            val canInstall by canInstallDelegate
            // "Allow" appears while install permission is missing. Tapping it then opens the
            // settings rather than installing.
            val label = if (canInstall) "Update" else "Allow"
            // The handler reads canInstallDelegate.value and progressDelegate.value when tapped,
            // not during composition. It therefore uses current values even though neither state's
            // value is a remember key. A tap while progress is active matches no branch and does
            // nothing.
            val onInstall =
                remember(updater, progressDelegate, this@UpdateBannerContent.scope, info) {
                    {
                        when {
                            !canInstallDelegate.value -> updater.openInstallPermissionSettings()
                            !progressDelegate.value.active ->
                                this@UpdateBannerContent.scope.launch {
                                    // A CancellationException is rethrown so that cancelling the
                                    // scope still stops the coroutine. Any other exception from
                                    // downloadAndInstall is dropped here without a message.
                                    try {
                                        updater.downloadAndInstall(this@UpdateBannerContent.info)
                                    } catch (cancelled: CancellationException) {
                                        throw cancelled
                                    } catch (_: Exception) {
                                    }
                                }
                        }
                    }
                }
            val progress by progressDelegate
            // The button is disabled while progress is active, which matches the handler's own
            // guard against starting a second download.
            DsButton(
                text = label,
                onClick = onInstall,
                enabled = !progress.active,
            )
        }
    }
}

/*
 * Provides the update card's buttons. A check button runs check, which writes the shared checking,
 * status and update-info states. Once an update is known, an install button appears and behaves
 * like the banner's: without install permission it opens the permission settings, otherwise it
 * launches downloadAndInstall. The Compose state holders link the two, because check writes them
 * from a coroutine and the buttons recompose when they change.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.leetcodecompanion.update.UpdateInfo
import `fun`.harshit.leetcodecompanion.update.UpdateProgress
import `fun`.harshit.leetcodecompanion.update.Updater

/** Update controls. */
private class UpdateCardActions(
    private val scope: CoroutineScope,
    private val updater: Updater,
    private val checkingDelegate: MutableState<Boolean>,
    private val statusDelegate: MutableState<String>,
    private val infoDelegate: MutableState<UpdateInfo?>,
    private val progressDelegate: State<UpdateProgress>,
    private val canInstallDelegate: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val checking by checkingDelegate
        // The lambda holds the state objects themselves, and check reads and writes their values
        // directly.
        val onCheck =
            remember(scope, updater) {
                {
                    check(
                        scope = scope,
                        checking = checkingDelegate,
                        status = statusDelegate,
                        updater = updater,
                        update = infoDelegate,
                    )
                }
            }
        val progress by progressDelegate
        // The button is enabled only when no check is running and no download is active.
        DsButton(
            text = if (checking) "Checking..." else "Check now",
            onClick = onCheck,
            style = DsButtonStyle.Tonal,
            enabled = !checking && !progress.active,
        )
        val update by infoDelegate
        // The install button appears only while infoDelegate holds an update. A null value,
        // meaning no check has found one yet, shows no install button.
        update?.let { info ->
            val canInstall by canInstallDelegate
            // The handler reads canInstallDelegate.value and progressDelegate.value when tapped. A
            // tap during an active download matches no branch and is ignored.
            val onInstall =
                remember(updater, progressDelegate, scope, info) {
                    {
                        when {
                            !canInstallDelegate.value -> updater.openInstallPermissionSettings()
                            !progressDelegate.value.active ->
                                scope.launch {
                                    try {
                                        updater.downloadAndInstall(info)
                                    } catch (cancelled: CancellationException) {
                                        throw cancelled
                                    } catch (_: Exception) {
                                    }
                                }
                        }
                    }
                }
            // Without permission, the first tap only opens the settings, so the label tells the
            // user to tap again afterwards.
            DsButton(
                text = if (canInstall) "Update now" else "Allow installs, then tap again",
                onClick = onInstall,
                enabled = !progressDelegate.value.active,
            )
        }
    }
}

/**
 * One update check at a time: a tap while [checking] is ignored. The status is empty when an
 * update was found, since the card then shows it.
 */
private fun check(
    scope: CoroutineScope,
    checking: MutableState<Boolean>,
    status: MutableState<String>,
    updater: Updater,
    update: MutableState<UpdateInfo?>,
) {
    if (checking.value) return
    // The flag is set before launching, so a second tap arriving before the coroutine runs already
    // returns at the guard above.
    checking.value = true
    status.value = ""
    scope.launch {
        // If updater.check() throws, update.value keeps its previous value because the assignment
        // never completes. A null result yields "You have the latest version." An ordinary failure
        // yields the error text, and cancellation is rethrown.
        status.value = try {
            update.value = updater.check()
            if (update.value == null) "You have the latest version." else ""
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            "Couldn't check for updates right now."
        }
        // Clearing the flag after the status is written re-enables the check button.
        checking.value = false
    }
}

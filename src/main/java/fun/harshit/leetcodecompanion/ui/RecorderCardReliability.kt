/*
 * Supplies the scrollable reliability checklist content and remembers its two callbacks: a fix
 * handler that maps each CheckFix to a permission request, a system settings screen or a
 * keep-awake toggle, and an acknowledgement handler that records Samsung or AutoRevoke
 * acknowledgements in RecorderPrefs and then rebuilds the checklist. Both are passed with the
 * check rows to ReliabilityContent.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import android.content.Context
import android.os.Build
import `fun`.harshit.leetcodecompanion.ambient.CheckFix
import `fun`.harshit.leetcodecompanion.ambient.CheckId
import `fun`.harshit.leetcodecompanion.ambient.CheckRow
import `fun`.harshit.leetcodecompanion.ambient.RecorderPrefs
import `fun`.harshit.leetcodecompanion.ambient.ReliabilitySettings
import `fun`.harshit.leetcodecompanion.ambient.SystemFix

/** The reliability checklist sheet content. */
internal class RecorderCardReliability(private val checks: List<CheckRow>, private val micFix: ManagedActivityResultLauncher<String, Boolean>, private val ctx: Context, private val notifFix: ManagedActivityResultLauncher<String, Boolean>, private val prefs: RecorderPrefs, private val rel: MutableState<ReliabilitySettings>, private val checklist: MutableState<Boolean>) :
		@Composable (ColumnScope) -> Unit {

	@Composable
	override fun invoke(scope: ColumnScope) {
		// Scroll position starts at 0 and is remembered across recompositions of this content.
		val scroll = Modifier.verticalScroll(rememberScrollState(0))
		val impl = currentComposer
		impl.startReplaceGroup(-850662346)
		// The fix handler captures both launchers, the context and prefs, so a new instance of any
		// of them rebuilds it.
		val invalid = impl.changedInstance(micFix) or impl.changedInstance(ctx) or impl.changedInstance(notifFix) or impl.changedInstance(prefs)
		val empty = Composer.Empty
		var onFix = impl.rememberedValue()
		if (invalid || onFix === empty) {
			// Any CheckFix not listed falls through to the empty branch and does nothing.
			val fixHandler: (CheckFix) -> Unit = { fix ->
				when (fix) {
					CheckFix.RequestMic -> micFix.launch("android.permission.RECORD_AUDIO")
					CheckFix.OpenAppSettings -> SystemFix.appDetails(ctx)
					CheckFix.RequestNotifications ->
						if (Build.VERSION.SDK_INT >= 33) {
							notifFix.launch("android.permission.POST_NOTIFICATIONS")
						} else {
							SystemFix.appDetails(ctx)
						}
					CheckFix.RequestBattery -> SystemFix.batteryRequest(ctx)
					CheckFix.OpenBatterySettings -> SystemFix.batterySettings(ctx)
					CheckFix.OpenAutoRevoke -> SystemFix.autoRevoke(ctx)
					CheckFix.OpenExactAlarm -> SystemFix.exactAlarm(ctx)
					CheckFix.OpenFullScreen -> SystemFix.fullScreen(ctx)
					// The pref is flipped first, then the new value is copied into rel so readers
					// of the settings state recompose.
					CheckFix.ToggleKeepAwake -> {
						prefs.keepAwake = !prefs.keepAwake
						setRel(rel, getRel(rel).copy(keepAwake = prefs.keepAwake))
					}
					else -> {}
				}
			}
			onFix = fixHandler
			impl.updateRememberedValue(onFix)
		}
		impl.endReplaceGroup()
		impl.startReplaceGroup(-850633781)
		// Of the captured values only prefs is compared, so only a new prefs instance rebuilds the
		// ack handler.
		val prefsChanged = impl.changedInstance(prefs)
		var onAck = impl.rememberedValue()
		if (prefsChanged || onAck === empty) {
			// Ids other than Samsung and AutoRevoke store nothing but still trigger the rebuild
			// below.
			val ackHandler: (CheckId, Boolean) -> Unit = { id, ack ->
				if (id == CheckId.Samsung) {
					prefs.samsungAck = ack
				} else if (id == CheckId.AutoRevoke) {
					prefs.autoRevokeAck = ack
				}
				// Flip the state off and on so the checklist is rebuilt
				setChecklist(checklist, false)
				setChecklist(checklist, true)
			}
			onAck = ackHandler
			impl.updateRememberedValue(onAck)
		}
		impl.endReplaceGroup()
		@Suppress("UNCHECKED_CAST")
		ReliabilityContent(checks, onFix as (CheckFix) -> Unit, onAck as (CheckId, Boolean) -> Unit, scroll)
	}
}

// The delegated `rel` and `checklist` states of RecorderCard, read and written.
private fun getRel(rel: MutableState<ReliabilitySettings>): ReliabilitySettings = rel.value
private fun setRel(rel: MutableState<ReliabilitySettings>, value: ReliabilitySettings) { rel.value = value }
private fun setChecklist(checklist: MutableState<Boolean>, value: Boolean) { checklist.value = value }

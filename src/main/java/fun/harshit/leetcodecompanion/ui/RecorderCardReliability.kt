package `fun`.harshit.leetcodecompanion.ui

import P.l0_2
import P.m_2
import P.n_2
import P.r_2
import android.content.Context
import android.os.Build
import b0.q_2
import c.i_2
import `fun`.harshit.leetcodecompanion.ambient.CheckFix
import `fun`.harshit.leetcodecompanion.ambient.CheckId
import `fun`.harshit.leetcodecompanion.ambient.CheckRow
import `fun`.harshit.leetcodecompanion.ambient.RecorderPrefs
import `fun`.harshit.leetcodecompanion.ambient.SystemFix
import i1.c0_2
import s.z_2

/** The reliability checklist sheet content. */
internal class RecorderCardReliability(private val checks: List<CheckRow>, private val micFix: i_2, private val ctx: Context, private val notifFix: i_2, private val prefs: RecorderPrefs, private val rel: l0_2, private val checklist: l0_2) :
		(z_2, n_2, Int) -> Unit {

	override fun invoke(scope: z_2, composer: n_2, changed: Int) {
		if ((changed and 0x11) == 16) {
			val skipping = composer as r_2
			if (skipping.D()) {
				skipping.T()
				return
			}
		}
		val scroll = c0_2.T(q_2.Companion, c0_2.J(0, composer, 1))
		val impl = composer as r_2
		impl.Z(-850662346)
		// The fix handler captures all four of these, so it is rebuilt when any of their checks is
		// true.
		val invalid = impl.i(micFix) or impl.i(ctx) or impl.i(notifFix) or impl.i(prefs)
		val empty = m_2.b
		var onFix = impl.P()
		if (invalid || onFix === empty) {
			val fixHandler: (CheckFix) -> Unit = { fix ->
				when (fix) {
					CheckFix.RequestMic -> micFix.a("android.permission.RECORD_AUDIO")
					CheckFix.OpenAppSettings -> SystemFix.appDetails(ctx)
					CheckFix.RequestNotifications ->
						if (Build.VERSION.SDK_INT >= 33) {
							notifFix.a("android.permission.POST_NOTIFICATIONS")
						} else {
							SystemFix.appDetails(ctx)
						}
					CheckFix.RequestBattery -> SystemFix.batteryRequest(ctx)
					CheckFix.OpenBatterySettings -> SystemFix.batterySettings(ctx)
					CheckFix.OpenAutoRevoke -> SystemFix.autoRevoke(ctx)
					CheckFix.OpenExactAlarm -> SystemFix.exactAlarm(ctx)
					CheckFix.OpenFullScreen -> SystemFix.fullScreen(ctx)
					CheckFix.ToggleKeepAwake -> {
						// The pref flips first, then the shown state copies the stored value, so
						// both stay equal.
						prefs.keepAwake = !prefs.keepAwake
						setRel(rel, getRel(rel).copy(keepAwake = prefs.keepAwake))
					}
					else -> {}
				}
			}
			onFix = fixHandler
			impl.j0(onFix)
		}
		impl.r(false)
		impl.Z(-850633781)
		val prefsChanged = impl.i(prefs)
		var onAck = impl.P()
		// Rebuilt only when the prefs check is true or nothing is stored; checklist comes from the
		// first build.
		if (prefsChanged || onAck === empty) {
			// Only Samsung and AutoRevoke acks are saved, but every id still rebuilds the
			// checklist.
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
			impl.j0(onAck)
		}
		impl.r(false)
		@Suppress("UNCHECKED_CAST")
		ReliabilityContent(checks, onFix as (CheckFix) -> Unit, onAck as (CheckId, Boolean) -> Unit, scroll, impl, 0, 0)
	}
}

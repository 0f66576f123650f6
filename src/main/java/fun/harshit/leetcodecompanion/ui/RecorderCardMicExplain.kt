package `fun`.harshit.leetcodecompanion.ui

import P.l0_2
import P.m_2
import P.n_2
import P.r_2
import c.i_2
import s.z_2

internal class RecorderCardMicExplain(private val asked: l0_2, private val launcher: i_2, private val explain: l0_2) :
	(z_2, n_2, Int) -> Unit {

	override fun invoke(scope: z_2, composer: n_2, changed: Int) {
		// With changed 0x10 the masked value is 16, so skipping is checked; 0x11 gives 17 and
		// always redraws.
		if ((changed and 0x11) == 16) {
			val skipping = composer as r_2
			if (skipping.D()) {
				skipping.T()
				return
			}
		}
		val impl = composer as r_2
		impl.Z(-850690368)
		val invalid = impl.g(asked) or impl.i(launcher)
		val empty = m_2.b
		var onAllow = impl.P()
		// Rebuilt when the check on asked or launcher is true, or when nothing is stored yet.
		if (invalid || onAllow === empty) {
			// The explain sheet closes and asked is set before the permission request is launched.
			val allow: () -> Unit = {
				setExplain(explain, false)
				setAsked(asked, true)
				launcher.a("android.permission.RECORD_AUDIO")
			}
			onAllow = allow
			impl.j0(onAllow)
		}
		impl.r(false)
		impl.Z(-850687329)
		var onDismiss = impl.P()
		if (onDismiss === empty) {
			val dismiss: () -> Unit = {
				setExplain(explain, false)
			}
			onDismiss = dismiss
			impl.j0(onDismiss)
		}
		impl.r(false)
		@Suppress("UNCHECKED_CAST")
		MicExplainContent(onAllow as () -> Unit, onDismiss as () -> Unit, null, impl, 48, 4)
	}
}

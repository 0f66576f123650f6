package `fun`.harshit.leetcodecompanion.ui

import P.l0_2
import P.m_2
import P.n_2
import P.r_2
import `fun`.harshit.core.ds.DsToggleRow

internal class RecorderCardDontAskRow(private val dontAsk: l0_2) : (n_2, Int) -> Unit {

	override fun invoke(composer: n_2, changed: Int) {
		// With changed 2 the masked value is 2, so skipping is checked; 3 gives 3 and redraws.
		if ((changed and 3) == 2) {
			val skipping = composer as r_2
			if (skipping.D()) {
				skipping.T()
				return
			}
		}
		val checked = getDontAsk(dontAsk)
		val impl = composer as r_2
		impl.Z(-1628635045)
		var onCheckedChange = impl.P()
		// Built only when nothing is stored, so it keeps the dontAsk it first captured.
		if (onCheckedChange === m_2.b) {
			val change: (Boolean) -> Unit = { value ->
				setDontAsk(dontAsk, value)
			}
			onCheckedChange = change
			impl.j0(onCheckedChange)
		}
		impl.r(false)
		@Suppress("UNCHECKED_CAST")
		DsToggleRow("Don't ask again", checked, onCheckedChange as (Boolean) -> Unit, null, null, null, false, impl, 390, 120)
	}
}

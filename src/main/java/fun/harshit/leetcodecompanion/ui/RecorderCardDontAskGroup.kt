package `fun`.harshit.leetcodecompanion.ui

import P.l0_2
import P.n_2
import P.r_2
import X.h_2
import `fun`.harshit.core.ds.DsInsetGroup
import s.z_2

internal class RecorderCardDontAskGroup(private val dontAsk: l0_2) :
	(z_2, n_2, Int) -> Unit {

	override fun invoke(scope: z_2, composer: n_2, changed: Int) {
		if ((changed and 0x11) == 16) {
			val skipping = composer as r_2
			if (skipping.D()) {
				skipping.T()
				return
			}
		}
		// The row reads and writes the same dontAsk state that was passed to this group.
		DsInsetGroup(null, null, null, 0,
			h_2.c(1709291377, RecorderCardDontAskRow(dontAsk), composer), composer, 27648, 7)
	}
}

/*
 * Wraps a MicLab receiver as a Boolean-taking function that forwards the flag unchanged to
 * MicLab.setAutoByFold on each call.
 */
package `fun`.harshit.leetcodecompanion.ui

import `fun`.harshit.leetcodecompanion.ambient.MicLab
import kotlin.jvm.internal.p_2

internal class MicLabSetAutoByFold(receiver: Any?) : p_2(1, 0, MicLab::class.java,
	receiver,
	"setAutoByFold",
	"setAutoByFold(Z)V"), (Boolean) -> Unit {

	override fun invoke(z: Boolean) {
		(receiver as MicLab).setAutoByFold(z)
	}
}

/*
 * Wraps a MicLab receiver as a function over Sensitivity that forwards each value unchanged to
 * MicLab.setSensitivity, so it can stand wherever a (Sensitivity) -> Unit callback is expected.
 */
package `fun`.harshit.leetcodecompanion.ui

import `fun`.harshit.leetcodecompanion.ambient.MicLab
import `fun`.harshit.leetcodecompanion.ambient.Sensitivity
import kotlin.jvm.internal.p_2

internal class MicLabSetSensitivity(receiver: Any?) : p_2(1, 0, MicLab::class.java,
	receiver,
	"setSensitivity",
	"setSensitivity(Lfun/harshit/leetcodecompanion/ambient/Sensitivity;)V"), (Sensitivity) -> Unit {

	override fun invoke(sensitivity: Sensitivity) {
		(receiver as MicLab).setSensitivity(sensitivity)
	}
}

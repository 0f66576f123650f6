/*
 * Wraps a MicLab receiver as a function over a nullable Double, passing the value, null included,
 * to MicLab.setGain.
 */
package `fun`.harshit.leetcodecompanion.ui

import `fun`.harshit.leetcodecompanion.ambient.MicLab
import kotlin.jvm.internal.p_2

internal class MicLabSetGain(receiver: Any?) : p_2(1, 0, MicLab::class.java,
	receiver,
	"setGain",
	"setGain(Ljava/lang/Double;)V"), (Double?) -> Unit {

	override fun invoke(d: Double?) {
		(receiver as MicLab).setGain(d)
	}
}

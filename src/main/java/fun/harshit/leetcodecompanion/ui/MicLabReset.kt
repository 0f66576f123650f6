/*
 * Wraps a MicLab receiver as a no-argument function whose invocation calls its reset method.
 */
package `fun`.harshit.leetcodecompanion.ui

import `fun`.harshit.leetcodecompanion.ambient.MicLab
import kotlin.jvm.internal.p_2

internal class MicLabReset(receiver: Any?) : p_2(0, 0, MicLab::class.java,
	receiver,
	"reset",
	"reset()V"), () -> Unit {

	override fun invoke() {
		(receiver as MicLab).reset()
	}
}

/*
 * Wraps a MicLab receiver as a no-argument function whose invocation calls its clear method.
 */
package `fun`.harshit.leetcodecompanion.ui

import `fun`.harshit.leetcodecompanion.ambient.MicLab
import kotlin.jvm.internal.p_2

internal class MicLabClear(receiver: Any?) : p_2(0, 0, MicLab::class.java,
	receiver,
	"clear",
	"clear()V"), () -> Unit {

	override fun invoke() {
		(receiver as MicLab).clear()
	}
}

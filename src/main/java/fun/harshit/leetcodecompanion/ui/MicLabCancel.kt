/*
 * Wraps a MicLab receiver as a no-argument function that calls its cancel method when invoked.
 */
package `fun`.harshit.leetcodecompanion.ui

import `fun`.harshit.leetcodecompanion.ambient.MicLab
import kotlin.jvm.internal.p_2

internal class MicLabCancel(receiver: Any?) : p_2(0, 0, MicLab::class.java,
	receiver,
	"cancel",
	"cancel()V"), () -> Unit {

	override fun invoke() {
		(receiver as MicLab).cancel()
	}
}

/*
 * Wraps a MicLab receiver as a no-argument function that calls its sensible method when invoked.
 */
package `fun`.harshit.leetcodecompanion.ui

import `fun`.harshit.leetcodecompanion.ambient.MicLab
import kotlin.jvm.internal.p_2

internal class MicLabSensible(receiver: Any?) : p_2(0, 0, MicLab::class.java,
	receiver,
	"sensible",
	"sensible()V"), () -> Unit {

	override fun invoke() {
		(receiver as MicLab).sensible()
	}
}

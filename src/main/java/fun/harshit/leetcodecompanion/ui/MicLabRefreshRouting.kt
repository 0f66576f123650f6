/*
 * Wraps a MicLab receiver as a no-argument function that calls refreshRouting on it each time it
 * is invoked.
 */
package `fun`.harshit.leetcodecompanion.ui

import `fun`.harshit.leetcodecompanion.ambient.MicLab
import kotlin.jvm.internal.p_2

internal class MicLabRefreshRouting(receiver: Any?) : p_2(0, 0, MicLab::class.java,
	receiver,
	"refreshRouting",
	"refreshRouting()V"), () -> Unit {

	override fun invoke() {
		(receiver as MicLab).refreshRouting()
	}
}

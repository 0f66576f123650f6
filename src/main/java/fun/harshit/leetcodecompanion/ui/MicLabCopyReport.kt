/*
 * Wraps a MicLab receiver as a no-argument function that calls its copyReport method when invoked.
 */
package `fun`.harshit.leetcodecompanion.ui

import `fun`.harshit.leetcodecompanion.ambient.MicLab
import kotlin.jvm.internal.p_2

internal class MicLabCopyReport(receiver: Any?) : p_2(0, 0,
	MicLab::class.java,
	receiver,
	"copyReport",
	"copyReport()V"), () -> Unit {

	override fun invoke() {
		(receiver as MicLab).copyReport()
	}
}

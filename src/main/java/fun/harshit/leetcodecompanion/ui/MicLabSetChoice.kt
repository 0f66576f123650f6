/*
 * Wraps a MicLab receiver as a function over MicChoice that forwards each value unchanged to
 * MicLab.setChoice, letting it be passed wherever a (MicChoice) -> Unit callback is expected.
 */
package `fun`.harshit.leetcodecompanion.ui

import `fun`.harshit.leetcodecompanion.ambient.MicChoice
import `fun`.harshit.leetcodecompanion.ambient.MicLab
import kotlin.jvm.internal.p_2

internal class MicLabSetChoice(receiver: Any?) : p_2(1, 0, MicLab::class.java, receiver, "setChoice", "setChoice(Lfun/harshit/leetcodecompanion/ambient/MicChoice;)V"), (MicChoice) -> Unit {

    override fun invoke(micChoice: MicChoice) {
        (receiver as MicLab).setChoice(micChoice)
    }
}

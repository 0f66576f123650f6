/*
 * Wraps a MicLab receiver as a one-argument function that passes its String straight to
 * MicLab.play.
 */
package `fun`.harshit.leetcodecompanion.ui

import `fun`.harshit.leetcodecompanion.ambient.MicLab
import kotlin.jvm.internal.p_2

internal class MicLabPlay(receiver: Any?) : p_2(1, 0, MicLab::class.java, receiver, "play", "play(Ljava/lang/String;)V"), (String) -> Unit {

    override fun invoke(str: String) {
        (receiver as MicLab).play(str)
    }
}

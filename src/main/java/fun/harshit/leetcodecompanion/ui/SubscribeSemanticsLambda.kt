package `fun`.harshit.leetcodecompanion.ui

import G0.A_2
import G0.y_2

private class SubscribeSemanticsLambda(private val on: Boolean) : (A_2) -> Unit {
    override fun invoke(receiver: A_2) {
        y_2.k(on, receiver)
        y_2.l(if (on) "Subscribed" else "Not subscribed", receiver)
    }
}

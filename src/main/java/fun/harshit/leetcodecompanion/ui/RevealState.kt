package `fun`.harshit.leetcodecompanion.ui

import Z.x_2

class RevealState {

    val keys = x_2<String>()

    /**
     * Adds a key only once, so repeated calls never duplicate it.
     */
    fun show(k: String) { if (k !in keys) keys += k }

    fun shown(k: String): Boolean = k in keys
}

package `fun`.harshit.leetcodecompanion.ui

import kotlin.jvm.functions.Function1

/**
 * Returns null for any item it is given.
 */
internal object ChatsItemKeyNull : Function1<Any?, Void?> {
    override fun invoke(p1: Any?): Void? {
        return null
    }
}

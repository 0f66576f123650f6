/*
 * A content-type function returning null for every card, null included.
 */
package `fun`.harshit.leetcodecompanion.ui.cheat

internal object NullContentType : (CheatCard?) -> Nothing? {
    override fun invoke(card: CheatCard?): Nothing? = null
}

/*
 * A zero-argument action that passes its stored slug to onOpen.
 */
package `fun`.harshit.leetcodecompanion.ui

class OpenSlugAction(
    private val onOpen: (String) -> Unit,
    private val sl: String,
) : () -> Unit {
    override fun invoke() {
        onOpen(sl)
    }
}

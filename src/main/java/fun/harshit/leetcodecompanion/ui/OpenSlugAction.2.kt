/*
 * Binds a slug to a callback as a no-argument action, so a click handler can open that slug later.
 */
package `fun`.harshit.leetcodecompanion.ui

/** Passes [sl] to [onOpen]. */
internal class OpenSlugAction(
    private val onOpen: (String) -> Unit,
    private val sl: String,
) : () -> Unit {
    override fun invoke() {
        onOpen(sl)
    }
}

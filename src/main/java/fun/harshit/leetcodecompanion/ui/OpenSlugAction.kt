package `fun`.harshit.leetcodecompanion.ui

/** Opens a problem by its slug. */
internal class OpenSlugAction(private val onOpen: (String) -> Unit, private val slug: String) : () -> Unit {
    /**
     * Forwards the captured slug unchanged on every invocation.
     */
    override fun invoke() { onOpen(slug) }
}

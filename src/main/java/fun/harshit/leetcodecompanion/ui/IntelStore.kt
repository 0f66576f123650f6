package `fun`.harshit.leetcodecompanion.ui

/**
 * Shared [IntelState] instance.
 */
object IntelStore {
    /**
     * This one instance is created when IntelStore is first used, and every caller shares it.
     */
    val state = IntelState()
}

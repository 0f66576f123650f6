package `fun`.harshit.leetcodecompanion.ui

// Default content type for lazy list items: none.
object AmbientUiKtTranscriptTab2Item4InvokeLambda5Lambda4InlinedItemsDefault1 : Function1<Any?, Nothing?> {
    /**
     * Every item maps to null, so all items count as one content type for reuse.
     */
    override fun invoke(item: Any?): Nothing? = null
}

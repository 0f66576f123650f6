/*
 * Bundles a reel item with its preview state, problem, render time, raw render text and QA status.
 */
package `fun`.harshit.leetcodecompanion.study.reels

data class PreviewLesson(
    val item: ReelItem,
    val state: String,
    val problem: String,
    val renderedAt: Long?,
    val renderedRaw: String,
    val qa: QaStatus?,
) {
    /**
     * Deciding needs a non-blank revision on the item.
     */
    val canDecide: Boolean get() = !item.revision.isBlank()
    val key: String get() = item.key
}

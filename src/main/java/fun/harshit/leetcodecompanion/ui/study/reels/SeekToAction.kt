/*
 * Function object that forwards each seek position unchanged to actions.seekTo.
 */
package `fun`.harshit.leetcodecompanion.ui.study.reels

internal class SeekToAction(
    private val actions: ReelActions
) : (Long) -> Unit {
    override fun invoke(ms: Long) {
        actions.seekTo(ms)
    }
}

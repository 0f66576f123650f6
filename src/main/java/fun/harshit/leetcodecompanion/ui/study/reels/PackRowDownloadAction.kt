/*
 * Function object that forwards each no-argument call to actions.downloadPack.
 */
package `fun`.harshit.leetcodecompanion.ui.study.reels

internal class PackRowDownloadAction(
    private val actions: ReelActions
) : () -> Unit {
    override fun invoke() {
        actions.downloadPack()
    }
}

/*
 * Click handler that passes a fixed code string and the context to copy, then shows "Code copied"
 * through the DsSnack.
 */
package `fun`.harshit.leetcodecompanion.ui

import android.content.Context
import `fun`.harshit.core.ds.DsSnack

internal class ProblemReaderCopyAction(
    private val context: Context,
    private val code: String,
    private val say: DsSnack,
) : () -> Unit {
    override fun invoke() {
        copy(context, code)
        say.say("Code copied")
    }
}

/*
 * Click handler holding one URL that forwards it, with the context and DsSnack, to openUrl when
 * invoked.
 */
package `fun`.harshit.leetcodecompanion.ui

import android.content.Context
import `fun`.harshit.core.ds.DsSnack

internal class ProblemReaderOpenUrlAction(
    private val context: Context,
    private val url: String,
    private val say: DsSnack,
) : () -> Unit {
    override fun invoke() {
        openUrl(context, url, say)
    }
}

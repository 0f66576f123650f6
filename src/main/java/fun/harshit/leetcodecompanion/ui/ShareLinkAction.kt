/*
 * Turns a call to share into a no-argument callback over captured values.
 */
package `fun`.harshit.leetcodecompanion.ui

import android.content.Context
import `fun`.harshit.core.ds.DsSnack

/** Shares the alert's URL. */
private class ShareLinkAction(
    private val context: Context,
    private val url: String,
    private val snack: DsSnack,
) : () -> Unit {
    override fun invoke() {
        // Every invocation passes the same context, URL and snackbar.
        share(context, url, snack)
    }
}

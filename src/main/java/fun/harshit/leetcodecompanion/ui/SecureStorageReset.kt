/*
 * Holds a ColumnScope composable lambda that shows warning-coloured body text asking for the
 * tracker token again after secure storage was reset.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.warn

private val secureStorageReset: @Composable ColumnScope.() -> Unit = {
    Text(
        text = "Secure storage was reset on this phone. Enter the tracker token again.",
        color = warn,
        style = Ds.type.body,
    )
}

/*
 * Shows the given string as body text, with the body style merged with dsTabular.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.dsTabular

@Composable
internal fun EloRatingCardLabel(v: String) {
    Text(v, style = Ds.type.body.merge(dsTabular))
}

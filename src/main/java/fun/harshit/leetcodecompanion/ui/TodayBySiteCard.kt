/*
 * Delegates the Today screen's by-site card to BySiteCard, passing the Api through unchanged.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import `fun`.harshit.leetcodecompanion.data.Api

@Composable internal fun TodayBySiteCard(api: Api) { BySiteCard(api) }

/*
 * Places the revision queue card in a column with small design-system spacing. The Api and the
 * onOpen callback pass through unchanged.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.leetcodecompanion.data.Api

@Composable internal fun TodayRevisionQueue(api: Api, onOpen: (String) -> Unit) =
    Column(verticalArrangement = Arrangement.spacedBy(Ds.space.s)) {
      RevisionQueueCard(api, onOpen)
    }

/*
 * Adds one list item that pairs a ScopeTag with a low-emphasis caption saying the figures below
 * follow the chosen site.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.textLo

private fun LazyListScope.sitePickerNote() {
    item {
        Row(horizontalArrangement = Arrangement.spacedBy(Ds.space.s), verticalAlignment = Alignment.CenterVertically) {
            ScopeTag()
            // Weight 1f gives the caption all the row width left after the tag, so long text wraps
            // instead of crowding the tag.
            Text("Numbers below follow the site you picked.", modifier = Modifier.weight(1f), color = textLo, style = Ds.type.caption)
        }
    }
}

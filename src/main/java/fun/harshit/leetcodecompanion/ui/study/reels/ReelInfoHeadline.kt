/*
 * Shows the reel item's reason as one low-emphasis callout text.
 */
package `fun`.harshit.leetcodecompanion.ui.study.reels

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.callout
import `fun`.harshit.core.ds.textLo

@Composable
internal fun ReelInfoHeadline(reel: CurrentReel) {
    // With non-blank detail the two parts are joined by a period and space, e.g. headline "Weak
    // topic" and detail "Missed twice" become "Weak topic. Missed twice"; blank detail shows only
    // the headline.
    Text(
        if (reel.item.reason.detail.isNotBlank())
            "${reel.item.reason.headline}. ${reel.item.reason.detail}"
        else reel.item.reason.headline,
        Modifier.padding(horizontal = Ds.space.l),
        color = textLo,
        style = Ds.type.callout
    )
}

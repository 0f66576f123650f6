package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.textHi
import `fun`.harshit.core.ds.textLo

/** One line of the practice mirror: the label on the left, its value on the right. */
@Composable
internal fun MirrorLine(label: String, value: String) {
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(Ds.space.m),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(label, color = textLo, style = Ds.type.secondary)
        Text(value, Modifier.weight(1f), color = textHi, style = Ds.type.body, textAlign = TextAlign.End)
    }
}

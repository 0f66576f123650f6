package `fun`.harshit.core.ds

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The clarity-tier segmented strip: a flat track with a raised thumb that slides to the selected
 * cell. [pill] rounds track and thumb fully; otherwise they take the medium corner. A [selected]
 * index outside 0 until [count] shows no thumb.
 */
@Composable
internal fun ClarityTabStrip(
    count: Int,
    selected: Int,
    onSelect: (Int) -> Unit,
    modifier: Modifier = Modifier,
    pill: Boolean = true,
    height: Dp = Ds.size.segment,
    label: ((Int) -> String)? = null,
    cell: @Composable BoxScope.(index: Int, active: Boolean) -> Unit,
) {
    if (count <= 0) return
    val shape = if (pill) Ds.shape.pill else Ds.shape.medium
    val inner = if (pill) Ds.shape.pill else Ds.cshape.concentricShape(Ds.radius.medium, 2.dp)
    BoxWithConstraints(
        modifier.fillMaxWidth().heightIn(min = height).background(Ds.surface.cell(1), shape).padding(2.dp),
    ) {
        val colW = maxWidth / count
        val x by animateDpAsState(colW * selected.coerceAtLeast(0), Ds.motion.springStandard<Dp>(), label = "cl-seg")
        if (selected in 0 until count) {
            Box(
                Modifier
                    .offset(x = x)
                    .width(colW)
                    .height(this.maxHeight.coerceAtLeast(height - 4.dp))
                    .background(Ds.surface.cell(0), inner)
                    .border(Ds.border.hair, line.copy(alpha = 0.4f), inner),
            )
        }
        Row(Modifier.fillMaxWidth()) {
            for (i in 0 until count) {
                val active = i == selected
                Box(
                    Modifier
                        .weight(1f)
                        .heightIn(min = height - 4.dp)
                        .fillMaxHeight()
                        .selectable(
                            selected = active,
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            role = Role.Tab,
                            onClick = { onSelect(i) },
                        )
                        .then(if (label != null) Modifier.semantics { contentDescription = label(i) } else Modifier)
                        .padding(horizontal = Ds.space.s),
                    contentAlignment = Alignment.Center,
                ) { cell(i, active) }
            }
        }
    }
}

/** The clarity-tier [SlidingSegments]: the same strip, at a given height and with labelled cells. */
@Composable
internal fun ClaritySlidingSegments(
    count: Int,
    selected: Int,
    onSelect: (Int) -> Unit,
    height: Dp,
    label: (Int) -> String,
    modifier: Modifier = Modifier,
    cell: @Composable BoxScope.(index: Int, active: Boolean) -> Unit,
) = ClarityTabStrip(count, selected, onSelect, modifier, pill = true, height = height, label = label, cell = cell)

/** The clarity-tier [Avatar]: a flat tinted disc with the initial; no ring. */
@Composable
internal fun ClarityAvatar(name: String, tier: String, size: Dp, modifier: Modifier = Modifier) {
    val c = if (tier.isBlank()) textLo else dsTierColor(tier)
    Box(
        modifier.size(size).background(c.copy(alpha = 0.18f), CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            dsInitial(name),
            color = c,
            style = TextStyle(fontSize = (size.value * 0.42f).sp, fontWeight = androidx.compose.ui.text.font.FontWeight.SemiBold),
        )
    }
}

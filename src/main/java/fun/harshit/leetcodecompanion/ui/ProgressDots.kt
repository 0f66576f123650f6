package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import `fun`.harshit.core.ds.line
import `fun`.harshit.core.ds.up

/**
 * A row of dots, one per item up to [MAX_DOTS] (beyond that each dot stands for an equal share),
 * the first ones filled for what is done. Screen readers hear "[labelDone] of [labelTotal] done".
 */
@Composable
fun ProgressDots(done: Int, total: Int, labelDone: Int = done, labelTotal: Int = total, modifier: Modifier = Modifier) {
    val dots = total.coerceIn(0, MAX_DOTS)
    val filled = dotsFilled(done, total, dots)
    Canvas(
        modifier.fillMaxWidth().height(10.dp).semantics { contentDescription = "$labelDone of $labelTotal done" },
    ) {
        if (dots == 0) return@Canvas
        val step = size.width / dots
        val r = minOf(step * 0.35f, size.height / 2)
        for (i in 0 until dots) drawCircle(if (i < filled) up else line, r, Offset(step * i + step / 2, size.height / 2))
    }
}

/** How many of [dots] dots stand for [done] of [total]: rounded down, so a dot fills only when its share is done. */
internal fun dotsFilled(done: Int, total: Int, dots: Int): Int =
    if (total <= 0 || dots <= 0) 0 else (done.coerceIn(0, total).toLong() * dots / total).toInt()

private const val MAX_DOTS = 40

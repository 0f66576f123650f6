package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import `fun`.harshit.core.ds.Ds

/**
 * A stats page: a lazy column whose items are registered through [StatPageScope]. The column
 * count handed to the scope is derived from the actual width: a card is at least
 * [Ds.space].m + 280dp wide, columns = clamp(that, 1..3).
 */
@Composable
internal fun StatPage(content: StatPageScope.() -> Unit) {
    BoxWithConstraints(Modifier.fillMaxSize()) {
        val gap = Ds.space.m
        val minCard = 280.dp
        // If outer were 16dp and gap 12dp, a 640dp width gives (640 − 32 + 12) / 292 ≈ 2.1, so 2
        // columns.
        val outer = Ds.space.l
        // Whole columns that fit the padded width (plus one gap, since there is one gap fewer
        // than columns), clamped to 1–3.
        val columns = ((maxWidth - 2 * outer + gap) / (minCard + gap)).toInt().coerceIn(1, 3)
        // The horizontal content padding must stay equal to outer, since the column count
        // subtracts 2 * outer from maxWidth.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(outer, gap, outer, gap),
            verticalArrangement = Arrangement.spacedBy(gap),
        ) {
            val scope = StatPageScope(this, columns)
            content(scope)
            // Called only after content has registered every item with the scope.
            scope.flush()
        }
    }
}

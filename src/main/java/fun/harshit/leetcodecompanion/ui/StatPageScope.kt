/*
 * Lays out a statistics page inside a LazyListScope, queuing consecutive cards and emitting them
 * as one adaptive grid item. Calling heading, item or rows flushes queued cards first, so they
 * appear before the new entry; trailing cards appear only once flush is called. A batch counter
 * keeps lazy item keys distinct.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import `fun`.harshit.core.ds.Ds
import androidx.compose.ui.unit.dp
import `fun`.harshit.core.ds.DsAdaptiveGrid
import `fun`.harshit.core.ds.LocalEntranceKey
import `fun`.harshit.core.ds.dsStagger
import `fun`.harshit.core.ds.textHi

class StatPageScope(private val lazy: LazyListScope, private val cols: Int) {
    private val pending = mutableListOf<@Composable () -> Unit>()
    private var batch = 0

    fun card(content: @Composable () -> Unit) { pending.add(content) }

    // Emits all queued cards as a single adaptive grid item.
    internal fun flush() {
        if (pending.isEmpty()) return
        // Copy before clearing, because the item lambda runs later, during composition, and must
        // not see cards queued afterwards.
        val snapshot = pending.toList()
        pending.clear()
        // Each emitted grid takes its own batch number, so keys run cards0, cards1 and so on.
        val b = batch++
        lazy.item(key = "cards$b") {
            CompositionLocalProvider(LocalFillCell provides true) {
                DsAdaptiveGrid(snapshot.size, minCell = 280.dp, maxColumns = 3, spacing = Ds.space.m) { i ->
                    CompositionLocalProvider(LocalEntranceKey provides "statcard$b-$i") {
                        Box(modifier = Modifier.fillMaxSize().dsStagger(i), contentAlignment = Alignment.TopStart) { snapshot[i]() }
                    }
                }
            }
        }
    }

    fun heading(text: String) {
        flush()
        // Reads batch without bumping it, so the key pairs the number of earlier batches with the
        // text.
        lazy.item(key = "h$batch$text") {
            Text(text, style = Ds.type.title, color = textHi,
                modifier = Modifier.padding(top = Ds.space.s).semantics(mergeDescendants = false) { heading() })
        }
    }

    fun item(key: Any? = null, content: @Composable () -> Unit) {
        flush()
        lazy.item(key = key) { content() }
    }

    fun <T> rows(list: List<T>, content: @Composable (T) -> Unit) {
        flush()
        val b = batch++
        val chunks = list.chunked(cols).withIndex().toList()
        lazy.items(chunks.size, key = { rowKey(b, chunks[it]) }) { i ->
            val chunk = chunks[i].value
            CompositionLocalProvider(LocalFillCell provides true) {
                // IntrinsicSize.Min height plus fillMaxSize cells lets every cell stretch to the
                // tallest cell's height.
                Row(Modifier.fillMaxWidth().height(IntrinsicSize.Min), horizontalArrangement = Arrangement.spacedBy(Ds.space.m),
                    verticalAlignment = Alignment.Top) {
                    chunk.forEach { Box(Modifier.weight(1f).fillMaxSize(), contentAlignment = Alignment.TopStart) { content(it) } }
                    // Pad a short last row so cells keep the same width.
                    repeat(cols - chunk.size) { Spacer(Modifier.weight(1f)) }
                }
            }
        }
    }

    companion object {
        /**
         * Builds the key from batch and row index only, e.g. r2-1 for the second row of batch 2.
         */
        private fun rowKey(b: Int, c: IndexedValue<Any?>): Any = "r$b-${c.index}"
    }
}

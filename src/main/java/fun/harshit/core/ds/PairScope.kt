package `fun`.harshit.core.ds

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

// ────────────────────────────────────────────────────────────────────────────
// Pairing decorator.
//
// Wraps a real LazyListScope and buffers consecutive `item(...)` calls into
// Row pairs — adjacent single items share one row; an `items(...)` range or
// sticky header flushes the buffer first, so heterogeneous lists still work.
// ────────────────────────────────────────────────────────────────────────────

/**
 * Wraps a real [LazyListScope], buffers consecutive `item(...)` calls into Row pairs.
 * Delegates `items(...)` / `stickyHeader(...)` after FLUSHING the pending buffer so a
 * heterogeneous list (singletons + ranges) keeps its order. An odd trailing
 * singleton is emitted alone.
 */
private class PairScope(val inner: LazyListScope) : LazyListScope {
    // Buffered first half of the next pair.
    private var pending: (@Composable LazyItemScope.() -> Unit)? = null
    private var pendingKey: Any? = null
    // Ordinal for emitted items whose buffered item had no key.
    private var pairIndex = 0

    override fun item(
        key: Any?,
        contentType: Any?,
        content: @Composable LazyItemScope.() -> Unit,
    ) {
        // Capture the buffered half before clearing it; the row lambda below draws `first` as the
        // left cell.
        val first = pending
        if (first == null) {
            // Buffer this singleton; partner arrives on the next item (or flushes later).
            pending = content
            pendingKey = key
            return
        }
        // Emit the pair as ONE row item and clear the buffer.
        pending = null
        // Only the first item's key shapes the row key. The second item's key is not used.
        // Example: key "a" gives "apair"; with no key on the third emitted row, it gives "2pair".
        val pairBase = pendingKey ?: pairIndex
        val pairKey = "${pairBase}pair"
        // Both items' own contentType values are replaced by "pair", so recycling groups all
        // paired rows together.
        inner.item(key = pairKey, contentType = "pair") {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(Ds.space.s),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Two equally weighted children.
                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) { first() }
                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) { content() }
            }
        }
        // Counts every emitted row, paired or flushed single, to give keyless rows distinct
        // fallback keys.
        pairIndex++
    }

    override fun items(
        count: Int,
        key: ((index: Int) -> Any)?,
        contentType: (index: Int) -> Any?,
        itemContent: @Composable LazyItemScope.(index: Int) -> Unit,
    ) {
        // A range follows a singleton(s) → flush the pending single so order is preserved.
        flush()
        inner.items(count, key, contentType, itemContent)
    }

    /**
     * A trailing odd item stays buffered until this runs. It is emitted full-width without the Row
     * and weights.
     */
    fun flush() {
        val only = pending ?: return
        pending = null
        val itemBase = pendingKey ?: pairIndex
        val itemKey = "${itemBase}pair"
        inner.item(itemKey, "pair") { only() }
        pairIndex++
    }

    @OptIn(ExperimentalFoundationApi::class)
    override fun stickyHeader(key: Any?, contentType: Any?, content: @Composable LazyItemScope.(Int) -> Unit) {
        // A header starts a new section → don't pair across it.
        flush()
        inner.stickyHeader(key, contentType, content)
    }
}

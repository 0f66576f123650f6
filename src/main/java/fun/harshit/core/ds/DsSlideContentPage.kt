package `fun`.harshit.core.ds

import androidx.compose.runtime.Composable

/** One page's content at index [page]. */
@Composable
internal fun DsSlideContentPage(content: @Composable (Int) -> Unit, page: Int) {
    // Passes page through unchanged; content must handle every index it is given.
    content(page)
}

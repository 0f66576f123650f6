/*
 * Wraps SimilarProblemsCard as a lazy-list item, passing the api, slug and navigation callback
 * through unchanged.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `fun`.harshit.leetcodecompanion.data.Api

@Composable
internal fun LazyItemScope.InsistSimilarCard(api: Api, slug: String, onNavigate: (String) -> Unit) {
        SimilarProblemsCard(api, slug, onNavigate)
}

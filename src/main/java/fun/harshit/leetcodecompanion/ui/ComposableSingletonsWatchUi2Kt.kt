package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** List item showing the "Recent commands" group title. */
internal val recentCommandsTitle: @Composable LazyItemScope.() -> Unit = {
	GroupTitle("Recent commands")
}

/*
 * Holds the fixed headings of a learning list. These are a "Learn" title that uses the dsReveal
 * modifier, and three section titles drawn through SectionTitle for problems, practice questions
 * and chapters.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.dsReveal

internal object ComposableSingletonsLibrary {
    /**
     * Only this heading sets Ds.type.title itself; the other three take their styling from
     * SectionTitle.
     */
    internal val lambda1: @Composable LazyItemScope.() -> Unit = {
        Text(
            "Learn", modifier = Modifier.dsReveal(), style = Ds.type.title,
        )
    }

    internal val lambda2: @Composable LazyItemScope.() -> Unit = {
        SectionTitle("LeetCode problems for this pattern")
    }

    internal val lambda3: @Composable LazyItemScope.() -> Unit = {
        SectionTitle("Practice questions")
    }

    internal val lambda4: @Composable LazyItemScope.() -> Unit = {
        SectionTitle("Chapters")
    }
}

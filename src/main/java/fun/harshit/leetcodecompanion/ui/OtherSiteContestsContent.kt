/*
 * Makes the OtherSiteContests composable usable as lazy-list item content, using the Api it was
 * given.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `fun`.harshit.leetcodecompanion.data.Api

internal class OtherSiteContestsContent(private val api: Api) {
    @Composable
    operator fun LazyItemScope.invoke() {
        OtherSiteContests(api)
    }
}

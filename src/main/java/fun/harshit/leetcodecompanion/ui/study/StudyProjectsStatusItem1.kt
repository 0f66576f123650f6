/*
 * Shows a project's freshness stamp and at most one status placeholder or banner. It decides from
 * the parsed status and the raw fetch state. Branches are checked in order and the first match
 * wins. A loaded status that is neither noToken nor "stale" shows nothing besides the stamp.
 */
package `fun`.harshit.leetcodecompanion.ui.study

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsBanner
import `fun`.harshit.core.ds.DsBannerKind
import `fun`.harshit.core.ds.DsFreshness
import `fun`.harshit.core.ds.DsSkeleton
import `fun`.harshit.core.ds.layout
import `fun`.harshit.core.suite.SwrState
import `fun`.harshit.leetcodecompanion.study.ProjectStatus

internal class StudyProjectsStatusItem1(
    private val status: ProjectStatus?,
    private val statusState: androidx.compose.runtime.State<SwrState<String>>
) {
  @Composable
  operator fun invoke(p1: LazyItemScope) {
      // The stamp appears only once a fetch time exists, meaning fetchedAt is above zero, and live
      // follows refreshing.
      Column(modifier = Modifier.padding(horizontal = Ds.layout.margin()), verticalArrangement = Arrangement.spacedBy(Ds.space.s)) { if (statusState.value.fetchedAt > 0)
      DsFreshness(updatedAtMs = statusState.value.fetchedAt, live = statusState.value.refreshing)

      // The skeleton shows only while nothing has arrived: no parsed status, no value and no
      // error. If an error is set, or a value arrived but status is still null, the warning shows
      // instead.
      if (status == null && statusState.value.value == null && statusState.value.error == null) {
        DsSkeleton(lines = 3, showHeader = false)
      } else if (status == null) {
        DsBanner(text = "Could not load the status. Check your connection.", kind = DsBannerKind.Warning)
      } else if (status.noToken) {
        DsBanner(text = "No GitHub token is set on your server yet, so activity cannot be shown. Add a read-only GITHUB_READ_TOKEN on the server and it appears here.", kind = DsBannerKind.Info)
      } else if (status.state == "stale") {
        DsBanner(text = "This status is out of date. The server refreshes it every 30 minutes.", kind = DsBannerKind.Info)
      } }
  }
}

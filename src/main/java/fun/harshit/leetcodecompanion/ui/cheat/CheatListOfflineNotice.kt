/*
 * Shows the list's data-status line, either a sample warning or a saved-time freshness indicator,
 * followed by an offline note, all taken from the controller's state. The items stack vertically
 * with a small gap and use the list's horizontal margin.
 */
package `fun`.harshit.leetcodecompanion.ui.cheat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsBannerKind
import `fun`.harshit.core.ds.DsBanner
import `fun`.harshit.core.ds.DsFreshness
import `fun`.harshit.core.ds.warn

internal class CheatListOfflineNotice public constructor(
  public val margin: Dp,
  public val controller: CheatController,
) {
  @Composable
  public operator fun invoke(scope: LazyItemScope) {
    Column(Modifier.padding(horizontal = margin), verticalArrangement = Arrangement.spacedBy(Ds.space.xs)) {
      // Sample data takes precedence, so no freshness indicator appears while the sample copy is
      // shown.
      if (controller.state.sample) {
        DsBanner(
          text = "Sample - a short built-in copy. The full sheet loads when the server answers.",
          kind = DsBannerKind.Warning,
        )
      } else if (controller.state.savedAt > 0L) {
        // The controller's refreshing flag is passed along with the saved time.
        DsFreshness(
          controller.state.savedAt,
          Modifier,
          2305843009213693951L,
          controller.refreshing,
        )
      }
      // This check is independent of the branches above, so the offline note can appear under
      // either the sample banner or the freshness indicator.
      if (controller.state.offline) Text(
        text = "Offline: showing saved copy",
        style = Ds.type.label,
        color = warn,
        modifier = Modifier.semantics(mergeDescendants = false) { contentDescription = "Offline, showing saved copy" },
      )
    }
  }
}

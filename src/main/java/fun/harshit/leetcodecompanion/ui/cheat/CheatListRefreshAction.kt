/*
 * Adds a Refresh icon button to a row that asks the controller to refresh.
 */
package `fun`.harshit.leetcodecompanion.ui.cheat

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.DsIconButton
import `fun`.harshit.core.ds.DsIcons

internal class CheatListRefreshAction public constructor(
  public val controller: CheatController,
) {
  @Composable
  public operator fun invoke(scope: RowScope) {
    DsIconButton(
      onClick = { controller.refresh(true) },
      contentDescription = "Refresh",
      label = "Refresh",
      icon = DsIcons.refresh,
    )
  }
}

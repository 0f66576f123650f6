package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.DsIcon
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.up

internal class RecorderCardMicIcon(private val ui: RecorderUi) {
  @Composable
  operator fun invoke() {
    // Decorative icon with no content description. It is tinted up only while running.
    DsIcon(DsIcons.mic, null, tint = if (ui.running) up else textLo)
  }
}

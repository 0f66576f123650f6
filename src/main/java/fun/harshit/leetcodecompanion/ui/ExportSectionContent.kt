package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import kotlinx.serialization.json.JsonElement

/** Renders one export section's payload through the shared section body. */
private class ExportSectionContent(private val section: ExportSection, private val onOpen: (String) -> Unit) :
  @Composable (Map<String, JsonElement>) -> Unit {
  /**
   * Binds section and onOpen so that only the payload varies between calls.
   */
  @Composable
  override fun invoke(payload: Map<String, JsonElement>) = ExportSectionBody(section, payload, onOpen)
}

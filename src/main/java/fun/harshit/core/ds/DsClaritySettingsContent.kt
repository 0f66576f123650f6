/*
 * Wraps the settings rows in an inset group with a fixed header and footer, passing the caller's
 * banner and flags straight through to the rows.
 */
package `fun`.harshit.core.ds

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun DsClaritySettingsContent(
    banner: DsBannerState,
    wifi: MutableState<Boolean>,
    focus: MutableState<Boolean>,
    sheet: MutableState<Boolean>,
) {
    DsInsetGroup(
        header = "Settings",
        footer = "A footer explains the group in one quiet sentence.",
        content = { DsClaritySettingsRows(banner, wifi, focus, sheet) },
    )
}

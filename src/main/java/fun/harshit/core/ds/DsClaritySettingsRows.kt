/*
 * Lays out five settings rows: two toggles bound to wifi and focus, a theme picker that raises the
 * sheet flag, and two plain rows that post banners.
 */
package `fun`.harshit.core.ds

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/**
 * Leaf rows for the Clarity settings group; the inset-group chrome lives in [DsClaritySettingsContent].
 */
@Composable
internal fun DsClaritySettingsRows(
    banner: DsBannerState,
    wifi: MutableState<Boolean>,
    focus: MutableState<Boolean>,
    sheet: MutableState<Boolean>,
) {
    // Toggle callbacks are remembered without keys and write the new checked value straight into
    // the state, which then drives checked on the next composition.
    DsToggleRow(
        title = "Wi-Fi",
        checked = wifi.value,
        onCheckedChange = remember { { enabled: Boolean -> wifi.value = enabled } },
        icon = `ComposableSingletons$DsClarityGalleryKt`.lambda_5,
    )
    DsToggleRow(
        title = "Focus",
        subtitle = "Silences notifications while studying",
        checked = focus.value,
        onCheckedChange = remember { { enabled: Boolean -> focus.value = enabled } },
        icon = `ComposableSingletons$DsClarityGalleryKt`.lambda_6,
    )
    // The value shown is a fixed label, and a tap only sets sheet to true; this row never clears
    // it.
    DsPickerRow(
        title = "Theme",
        value = "Clarity",
        onClick = remember { { sheet.value = true } },
        icon = `ComposableSingletons$DsClarityGalleryKt`.lambda_7,
    )
    // Keyed on banner so that a new banner state gets a fresh callback instead of the one captured
    // first.
    DsGroupRow(
        title = "About",
        showsChevron = true,
        onClick = remember(
            banner,
        ) { {
            banner.show(
                kind = DsBannerKind.Success,
                text = "Clarity 1.0",
            )
        } },
    )
    // A tap shows a warning banner with an Undo action label, and no setting is changed here.
    DsGroupRow(
        title = "Reset to default",
        destructive = true,
        onClick = remember(
            banner,
        ) { {
            banner.show(
                kind = DsBannerKind.Warning,
                text = "Reset",
                actionLabel = "Undo",
                onAction = {},
            )
        } },
    )
}

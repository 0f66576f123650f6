/*
 * Builds the gallery's scrolling body as a fixed sequence of lazy list items handed to
 * CardComponent. Interactive sections get the caller's state holders and banner, and the other
 * items take no parameters. All state is owned by the caller, and the items only read and write
 * through the objects passed in.
 */
package `fun`.harshit.core.ds

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/** The gallery sections as a list, padded by [innerPadding] and spaced by the group gap. */
@Composable
internal fun DsClarityGalleryBodyContent(
    mode: Int,
    onMode: (Int) -> Unit,
    banner: DsBannerState,
    wifi: MutableState<Boolean>,
    focus: MutableState<Boolean>,
    sheet: MutableState<Boolean>,
    seg: MutableIntState,
    alert: MutableState<Boolean>,
    oldSheet: MutableState<Boolean>,
    innerPadding: PaddingValues,
) {
    // The item builder is remembered with mode, onMode and banner as keys, so it is rebuilt only
    // when one of those changes. The other state objects are captured on the first build, and a
    // different object passed later is not picked up until a key changes.
    CardComponent(
        innerPadding = innerPadding,
        content = remember<LazyListScope.() -> Unit>(
            mode,
            onMode,
            banner,
        ) {
            {
                // The first item is the mode switcher; mode reaches it as a plain value, which is
                // why mode is a remember key above.
                item(
                    content = {
                        DsClarityGalleryModeContent(
                            mode,
                            onMode,
                        )
                    },
                )
                // The order of the item calls is the display order, and these fixed entries take
                // no arguments.
                item(content = `ComposableSingletons$DsClarityGalleryKt`.lambda_2)
                item(content = `ComposableSingletons$DsClarityGalleryKt`.lambda_4)
                // The settings group gets the banner plus three state objects, so toggles and taps
                // inside it write straight back to the caller.
                item(
                    content = {
                        DsClaritySettingsContent(
                            banner,
                            wifi,
                            focus,
                            sheet,
                        )
                    },
                )
                // seg is passed as the state object rather than its value, so the item reads the
                // current index itself.
                item(
                    content = {
                        DsClaritySegmentContent(
                            seg,
                        )
                    },
                )
                item(content = `ComposableSingletons$DsClarityGalleryKt`.lambda_8)
                item(
                    content = {
                        DsClarityAlertContent(
                            alert,
                            oldSheet,
                        )
                    },
                )
                item(content = `ComposableSingletons$DsClarityGalleryKt`.lambda_10)
                item(content = `ComposableSingletons$DsClarityGalleryKt`.lambda_11)
                item(content = `ComposableSingletons$DsClarityGalleryKt`.lambda_12)
            }
        },
        verticalArrangement = Arrangement.spacedBy(Ds.layout.groupGap),
    )
}

/**
 * mode is used as a position in this list, so Light is 0 and Classic is 3, and reordering these
 * labels changes what each mode value means.
 */
internal val GalleryTitles = listOf("Light", "Dark", "Current", "Classic")

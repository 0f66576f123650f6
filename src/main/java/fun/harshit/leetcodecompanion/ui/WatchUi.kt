package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import `fun`.harshit.core.ds.DsField
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.up
import `fun`.harshit.core.ds.warn

/** The round watch face with [tiles] on it in the [accent] colour, described as one whole for screen readers. */
@Composable
internal fun WatchFacePreview(
    tiles: List<TileKind>,
    accent: WatchAccent,
    modifier: Modifier = Modifier,
    size: Dp = 150.dp,
) {
    val desc = "Watch face preview: " + tiles.joinToString(", ") { it.title }.ifEmpty { "nothing on" }
    WatchFacePreviewLambda1(modifier, size, desc, WatchPalette.accent(accent), tiles)()
}

/** The icon of a tile kind; a tile this version does not know gets the info icon. */
internal fun tileIcon(id: String): ImageVector = when (id) {
    "daily" -> DsIcons.calendar
    "streak" -> DsIcons.star
    "revision" -> DsIcons.refresh
    "contest" -> DsIcons.flag
    "queue" -> DsIcons.bookmark
    "rating" -> DsIcons.chart
    "newq" -> DsIcons.sparkle
    "pacer" -> DsIcons.clock
    else -> DsIcons.info
}

/** The place the watch shows the weather for, cut to [WatchLimits.PLACE_MAX] characters. */
@Composable
internal fun WeatherPlaceField(place: String, onPlace: (String) -> Unit) {
    DsField(
        value = place,
        onValueChange = { onPlace(it.take(WatchLimits.PLACE_MAX)) },
        modifier = Modifier.fillMaxWidth(),
        label = "Place",
        placeholder = "City",
        supportingText = "${place.length} of ${WatchLimits.PLACE_MAX}",
    )
}

/** A command state's colour, in the tones of the sent command's status line. */
internal fun stateColor(state: CmdState): Color = when (state) {
    CmdState.Delivered, CmdState.Seen -> up
    CmdState.Expired -> warn
    CmdState.Pending, CmdState.Unknown -> textLo
}

/** The icon of a command kind. */
internal fun cmdIcon(kind: String): ImageVector = when (kind) {
    "show_message" -> DsIcons.send
    "start_timeline" -> DsIcons.play
    "next_phase" -> DsIcons.skipNext
    "stop_timeline" -> DsIcons.stop
    "refresh" -> DsIcons.refresh
    else -> DsIcons.info
}

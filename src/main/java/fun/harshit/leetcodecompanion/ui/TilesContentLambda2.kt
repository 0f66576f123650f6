/*
 * Builds the watch settings screen: a centred face preview with a caption, then five titled
 * sections for tiles, accent colour, watch face, weather, and refresh and clock. It keeps no state
 * of its own. It hands tiles, doc, the callbacks and the shared timeFor state down to the child
 * composables. The scope parameter is not read; everything is emitted in the order listed, so the
 * preview always comes first.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsSection
import `fun`.harshit.core.ds.textLo

/**
 * A composable function value that takes a ColumnScope, so a caller can pass an instance anywhere
 * a column content lambda is expected.
 */
internal class TilesContentLambda2(
	private val tiles: List<WatchTile>,
	private val doc: WatchDoc,
	private val onTiles: (List<WatchTile>) -> Unit,
	private val onAccent: (WatchAccent) -> Unit,
	private val onFace: (String) -> Unit,
	private val onPlace: (String) -> Unit,
	private val onRefresh: (Int) -> Unit,
	private val on24h: (Boolean) -> Unit,
	private val onQuiet: (Boolean, String, String) -> Unit,
	private val timeFor: MutableState<String?>,
) : @Composable (ColumnScope) -> Unit {
	@Composable
	override fun invoke(scope: ColumnScope) {
		// The caption's "first four" matches the 4 passed to WatchTileLogic.preview, so changing
		// one means changing the other.
		Column(
			modifier = Modifier.fillMaxWidth(),
			verticalArrangement = Arrangement.spacedBy(Ds.space.xs),
			horizontalAlignment = Alignment.CenterHorizontally,
			content = {
				// Shows at most the first four enabled tiles.
				WatchFacePreview(
					WatchTileLogic.preview(tiles, 4),
					doc.accent,
				)
				Text(
					text = "Preview with example values. The first four tiles that are on.",
					color = textLo,
					textAlign = TextAlign.Center,
					style = Ds.type.caption,
				)
			},
		)
		// The list receives the same tiles the preview uses, so reordering or switching a tile
		// through onTiles changes the preview once the caller passes the new list back.
		DsSection(
			"Tiles",
			subtitle = "Order is the order on the watch. Switch a tile off to hide it.",
			content = { TileListContent(
				tiles = tiles,
				onTiles = onTiles,
			) },
		)
		DsSection(
			"Accent colour",
			content = { AccentSection(
				doc = doc,
				onAccent = onAccent,
			) },
		)
		// This only sets the stored choice in doc; the subtitle tells the user that a face picked
		// on the watch overrides it.
		DsSection(
			"Watch face",
			subtitle = "A face you pick on the watch itself wins over this choice.",
			content = { FacePickerContent(
				doc = doc,
				onFace = onFace,
			) },
		)
		DsSection(
			"Weather",
			content = { WeatherPlaceContent(
				doc = doc,
				onPlace = onPlace,
			) },
		)
		// onQuiet is given the on/off flag with both ends of the window, which timeFor marks for
		// change.
		DsSection(
			"Refresh and clock",
			content = { QuietAndRefreshContent(
				doc = doc,
				onRefresh = onRefresh,
				on24h = on24h,
				onQuiet = onQuiet,
				timeFor = timeFor,
			) },
		)
	}
}

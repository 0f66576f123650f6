/*
 * Draws a round watch-face mock-up. A canvas paints the face, the rim and an accent arc, and a
 * column of tile titles with example values sits over it. The box is merged into a single
 * accessibility node, so screen readers announce desc instead of each text. Padding and spacing
 * scale with size, so the same layout works at any preview size.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import `fun`.harshit.core.ds.Ds

internal class WatchFacePreviewLambda1(
	private val modifier: Modifier,
	private val size: Dp,
	private val desc: String,
	private val ac: Color,
	private val tiles: List<TileKind>,
) : @Composable () -> Unit {
	@Composable
	override fun invoke() {
		Box(
			modifier = modifier
				.size(size)
				.semantics(mergeDescendants = true) {
					// Because descendants are merged, this one label stands for every text drawn
					// inside the box.
					contentDescription = desc
				},
			contentAlignment = Alignment.Center,
			content = {
				// Face, rim and an accent arc across the top.
				Canvas(modifier = Modifier.fillMaxSize()) {
					drawCircle(color = WatchPalette.face)
					// The rim stroke is centred on the circle's edge, so only its inner 1.5dp
					// shows inside the canvas.
					drawCircle(
						color = WatchPalette.rim,
						style = Stroke(width = 3.dp.toPx()),
					)
					// The arc's oval is inset 6dp on every side. On a 100dp preview it is an 88dp
					// square starting at (6dp, 6dp), so its 3dp stroke sits inside the rim and
					// does not overlap it.
					drawArc(
						color = ac,
						startAngle = -70f,
						sweepAngle = 140f,
						useCenter = false,
						topLeft = Offset(6.dp.toPx(), 6.dp.toPx()),
						size = Size(
							this.size.width - 12.dp.toPx(),
							this.size.height - 12.dp.toPx(),
						),
						style = Stroke(width = 3.dp.toPx()),
					)
				}
				Column(
					modifier = Modifier.padding(horizontal = size * 0.2f),
					verticalArrangement = Arrangement.spacedBy(size * 0.02f),
					horizontalAlignment = Alignment.CenterHorizontally,
				) {
					// A horizontal padding of a fifth of the size leaves, for example, 60dp of
					// text width on a 100dp preview.
					tiles.ifEmpty {
						Text(
							text = "Nothing on",
							color = WatchPalette.dim,
							textAlign = TextAlign.Center,
							style = Ds.type.secondary,
						)
						// This ends the Column content early, so an empty list shows only "Nothing
						// on" and never reaches the tile loop.
						return@Column
					}
					// Each tile takes two single-line rows, a title and a placeholder value, so
					// its height stays fixed however long the text is.
					tiles.forEachIndexed { i, t ->
						Text(
							text = t.title,
							color = WatchPalette.dim,
							textAlign = TextAlign.Center,
							maxLines = 1,
							style = Ds.type.caption,
						)
						// The first tile is highlighted in the accent colour.
						Text(
							text = t.placeholder,
							color = if (i == 0) ac else WatchPalette.text,
							textAlign = TextAlign.Center,
							maxLines = 1,
							style = if (i == 0) Ds.type.heading else Ds.type.label,
						)
					}
				}
			},
		)
	}
}
